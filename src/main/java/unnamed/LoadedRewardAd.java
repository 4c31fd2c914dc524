/*
 * Wraps a MAX rewarded ad for a slot. It counts as valid while the ad is ready, showing plays it,
 * and setAd stores the MaxAd as the builder's tag.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;

/** A loaded MAX rewarded ad: showing it plays the video. */
public class LoadedRewardAd extends AdBuilder<MaxRewardedAd> {
    public LoadedRewardAd(MaxRewardedAd ad) {
        super(ad);
    }

    void setAd(MaxAd ad) {
        setTag(ad);
    }

    @Override
    public boolean isValid() {
        return adInstance.isReady();
    }

    @Override
    public void onLoad() {
        adInstance.showAd();
    }
}
