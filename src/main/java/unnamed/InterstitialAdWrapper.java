/*
 * Wraps a Facebook Audience Network interstitial in an AdBuilder. It destroys the SDK ad before
 * the base class clears its references and shows the ad when onLoad is called.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;

public class InterstitialAdWrapper extends AdBuilder<InterstitialAd> {
    public InterstitialAdWrapper(InterstitialAd interstitialAd) {
        super(interstitialAd);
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
        adInstance.show();
    }
}
