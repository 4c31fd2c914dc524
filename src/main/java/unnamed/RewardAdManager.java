/*
 * Loads a rewarded video through the AppLovin MAX SDK and passes its events to the base class
 * hooks. doLoad moves the work to the main thread; loadRewardAd finds an Activity, either the
 * current one or one requested through MaActivity, and showRewardAd attaches a listener and starts
 * the load. The listener calls loadWith with a wrapped ad on success, onLoadFailed on load or
 * display failure, onPresent on display, onResult once on reward and destroy when the ad is
 * hidden. The serving network name is recorded on most callbacks and reported as the tag.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.common.enum2.Style;
import com.widget.activity.MaActivity;

/**
 * 激励视频广告管理
 */
public class RewardAdManager extends AppLovinAdBase {
    /**
     * Both the completion and the user-reward callbacks lead to onRewardEarned; once this is set
     * it is never cleared, so this instance reports at most one result.
     */
    private boolean rewardGranted = false;
    /**
     * Empty until a callback supplies an ad; getTag returns the latest recorded value.
     */
    private String networkName = "";

    /** Keeps the network that served the ad, for the reports. */
    private void recordAd(com.applovin.mediation.MaxAd ad) {
        if (ad != null) {
            networkName = ad.getNetworkName();
        }
    }

    @Override
    protected String getTag() {
        return networkName;
    }

    @Override
    protected void doLoad() {
        // Posting to the main looper runs the Activity lookup and SDK setup on the UI thread,
        // whichever thread doLoad is called on.
        new Handler(Looper.getMainLooper()).post(this::loadRewardAd);
    }

    /**
     * 加载激励广告
     */
    private void loadRewardAd() {
        MaActivity.ActivityCallback callback = new MaActivity.ActivityCallback() {
            /**
             * 拿到 Activity 实例，执行广告加载
             */
            @Override
            public void onActivity(android.app.Activity activity) {
                // showRewardAd only starts loading; the ad is not displayed here.
                RewardAdManager.this.showRewardAd(activity);
            }

            /**
             * Activity 不存在（跳转 MaActivity 失败），按加载失败处理
             */
            @Override
            public void onUnavailable() {
                String method = com.support.ads.StringCodec.decode("");
                RewardAdManager.this.onLoadFailed(method);
            }
        };

        // 获取当前 Activity，如果存在则直接调用，否则跳转 MaActivity 获取
        android.app.Activity activity = getActivity();
        if (activity == null) {
            // 跳转 MaActivity 获取 Activity
            MaActivity.request(host.getContext(), callback);
        } else {
            // Activity 已存在，直接调用
            callback.onActivity(activity);
        }
    }

    /**
     * 广告播放完成，获得奖励
     */
    private void onRewardEarned(com.applovin.mediation.MaxAd ad) {
        if (!rewardGranted) {
            rewardGranted = true;
            this.recordAd(ad);
            this.onResult(new LoadResult());
        }
    }

    /**
     * 加载厂商激励视频，并且监听广告的事件：显示，点击，隐藏，播放完成，获得奖励，播放失败，加载失败等
     */
    private void showRewardAd(Activity activity) {
        log((com.support.ads.StringCodec.decode("")) + activity);
        // The instance is keyed by the base class's placementId; the listener below captures it so
        // a successful load can be wrapped.
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(placementId, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(com.applovin.mediation.MaxAd ad) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode(""));
            }

            @Override
            public void onRewardedVideoCompleted(com.applovin.mediation.MaxAd ad) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode(""));
                onRewardEarned(ad);
            }

            @Override
            public void onUserRewarded(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxReward reward) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode(""));
                onRewardEarned(ad);
            }

            @Override
            public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode(""));
                RewardAdManager.this.recordAd(ad);
                // Wraps the SDK ad together with its placement, style and loaded-ad info, and
                // hands it to the base class through loadWith.
                LoadedRewardAd loadedAd = new LoadedRewardAd(rewardedAd);
                loadedAd.setPlacementId(placementId);
                loadedAd.setStyle(Style.applovin_rewards_vedio);
                loadedAd.setAd(ad);
                loadWith(loadedAd);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode("") + errorCode);
                onLoadFailed(com.support.ads.StringCodec.decode("") + errorCode);
            }

            @Override
            public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode("") + ad.getNetworkName());
                RewardAdManager.this.recordAd(ad);
                onPresent();
            }

            @Override
            public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, int errorCode) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode("") + errorCode);
                RewardAdManager.this.recordAd(ad);
                // A failure to display takes the same failure path as a failed load, after the
                // network is recorded.
                onLoadFailed(com.support.ads.StringCodec.decode("") + errorCode);
            }

            @Override
            public void onAdClicked(com.applovin.mediation.MaxAd ad) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode(""));
                RewardAdManager.this.recordAd(ad);
            }

            @Override
            public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                AppLog.debug(com.support.ads.StringCodec.decode(""), com.support.ads.StringCodec.decode(""));
                RewardAdManager.this.recordAd(ad);
                // Hiding the ad, whether or not a reward was earned, ends with destroy.
                destroy();
            }
        });
        // Loading is asynchronous; every outcome arrives through the listener set above.
        rewardedAd.loadAd();
    }
}
