/*
 * Adapts a loaded interstitial to the AdBuilder base, tying validity to expiry and release to
 * destroy.
 */
package unnamed;

import com.adcolony.sdk.AdColonyInterstitial;

/** A loaded AdColony interstitial or rewarded ad: showing it plays it, until it expires. */
public class RewardedAd extends AdBuilder<AdColonyInterstitial> {
    public RewardedAd(AdColonyInterstitial ad) {
        super(ad);
    }

    @Override
    public boolean isValid() {
        return adInstance != null && !adInstance.isExpired();
    }

    @Override
    public void onLoad() {
        adInstance.show();
    }

    @Override
    protected void clearReferences() {
        if (adInstance != null) {
            // The ad is destroyed before the base clears the reference, while the reference is
            // still set.
            adInstance.destroy();
        }
        super.clearReferences();
    }
}
