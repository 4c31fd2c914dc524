package unnamed;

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
    private boolean initialized = false;

    @Override
    protected void loadInterstitial() {
        if (TextUtils.isEmpty(ConfigProvider.getZoneId())) {
            this.failLoad(StringDecoder.decode(""));
            return;
        }
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            boolean handled = false;

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
                if (handled)
                    return;
                handled = true;
                RewardedAd ad2 = new RewardedAd(ad);
                ad2.setLoader(RewardedAdLoader.this);
                ad2.setZoneId(RewardedAdLoader.this.zoneId);
                ad2.setPlacement(RewardedAdLoader.this.placement);
                RewardedAdLoader.this.notifyAdReady(ad2);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + zone.getZoneID());
                if (handled)
                    return;
                handled = true;
                RewardedAdLoader.this.failLoad(StringDecoder.decode(""));
                AdColony.removeRewardListener();
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
                RewardedAdLoader.this.notifyOpened();
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                RewardedAdLoader.this.setStatus(StringDecoder.decode(""));
                if (RewardedAdLoader.this.expiring.get()) {
                    RewardedAdLoader.this.reload(StringDecoder.decode(""));
                }
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
                RewardedAdLoader.this.prepareAdOnce();
                RewardedAdLoader.this.notifyClosed();
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getZoneID());
                RewardedAdLoader.this.notifyClicked();
            }
        };
        AdColonyRewardListener rewardListener = this::onRewardEarned;
        AdColonyAppOptions ops = new AdColonyAppOptions();
        ops.setAppOrientation(0);
        AdColony.setAppOptions(ops);
        AdColony.setRewardListener(rewardListener);
        AdColony.requestInterstitial(this.zoneId, listener);
    }

    private void onRewardEarned(AdColonyReward reward) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + reward.getZoneID());
        this.prepareAdOnce();
    }

    private void prepareAdOnce() {
        if (!this.initialized) {
            this.initialized = true;
            LoadResult result = new LoadResult();
            result.setValue(null);
            this.notifyResult(result);
        }
    }
}
