/*
 * Wraps a Facebook rewarded video in an AdBuilder. It counts as valid only while the ad is present
 * and not invalidated by the SDK, and it is destroyed before references are cleared. onLoad shows
 * it with showConfig when one is set.
 */
package unnamed;

import com.facebook.ads.RewardedVideoAd;

public class RewardedVideoAdWrapper extends AdBuilder<RewardedVideoAd> {
    public RewardedVideoAdWrapper(RewardedVideoAd rewardedVideoAd) {
        super(rewardedVideoAd);
    }
    public RewardedVideoAd.RewardedVideoShowAdConfig showConfig;

    @Override
    public boolean isValid() {
        return adInstance != null && adInstance.isAdInvalidated() == false;
    }

    @Override
    public void clearReferences() {
        if (adInstance != null) {
            adInstance.destroy();
        }
        super.clearReferences();
    }

    @Override
    public void onLoad() {
        if (showConfig != null) {
            adInstance.show(showConfig);
        } else {
            adInstance.show();
        }
    }
}
