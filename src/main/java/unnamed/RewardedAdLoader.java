/*
 * Loads AdColony rewarded interstitials for BaseAdLoader. canLoad gates loading on
 * AdConfig.enabled, prepare configures the SDK once for the whole class, and doLoad requests an ad
 * for placementId. The listener forwards each outcome to the base class: loadWith on fill, onError
 * on no fill or no app id, onPresent on open, and destroy on close. A reward result is sent
 * through onResult at most once per loader.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.support.ads.StringDecoder;

public class RewardedAdLoader extends BaseAdLoader
{
    private boolean rewarded = false;
    /**
     * Static, so AdColony is configured once for all loaders, with the zone of the first loader
     * that had an activity. A call without an activity leaves it false so a later loader can
     * retry.
     */
    private static boolean configured;

    /** Configures AdColony with the app id and the loader's zone, once, when an activity is at hand. */
    static void configure(BaseAdLoader loader) {
        Activity activity = loader.getActivity();
        if (!configured && activity != null) {
            configured = true;
            AdColony.configure(activity, ConfigProvider.getAdColonyAppId(), loader.placementId);
        }
    }

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        configure(this);
    }

    @Override
    protected void doLoad() {
        if (TextUtils.isEmpty(ConfigProvider.getAdColonyAppId())) {
            // Without an app id no request is made; the loader reports an error and stops.
            this.onError(StringDecoder.decode(""));
            return;
        }
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            // Only the first of onRequestFilled / onRequestNotFilled acts; any later fill or
            // no-fill callback is logged and ignored.
            boolean handled = false;

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
                if (handled)
                    return;
                handled = true;
                RewardedAd builder = new RewardedAd(ad);
                builder.setPlacementId(RewardedAdLoader.this.placementId);
                builder.setStyle(RewardedAdLoader.this.style);
                RewardedAdLoader.this.loadWith(builder);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + zone.getZoneID());
                if (handled)
                    return;
                handled = true;
                RewardedAdLoader.this.onError(StringDecoder.decode(""));
                // Drops the global reward listener registered in doLoad, since no ad will be
                // shown.
                AdColony.removeRewardListener();
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
                RewardedAdLoader.this.onPresent();
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                RewardedAdLoader.this.log(StringDecoder.decode(""));
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
                // Closing reports the result even when no reward callback arrived. If the reward
                // callback came first, the rewarded flag turns this into a no-op.
                RewardedAdLoader.this.reportRewardOnce();
                RewardedAdLoader.this.destroy();
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
            }
        };
        AdColonyRewardListener rewardListener = this::onRewardEarned;
        AdColonyAppOptions ops = new AdColonyAppOptions();
        ops.setAppOrientation(0);
        AdColony.setAppOptions(ops);
        // The reward listener is global to AdColony, so the most recent doLoad replaces any
        // earlier loader's listener.
        AdColony.setRewardListener(rewardListener);
        AdColony.requestInterstitial(this.placementId, listener);
    }

    private void onRewardEarned(AdColonyReward reward) {
        AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + reward.getZoneID());
        this.reportRewardOnce();
    }

    /**
     * rewarded is never reset, so each loader instance delivers at most one LoadResult, always
     * with null data.
     */
    private void reportRewardOnce() {
        if (!this.rewarded) {
            this.rewarded = true;
            LoadResult result = new LoadResult();
            result.setData(null);
            this.onResult(result);
        }
    }
}
