/*
 * Adapts a Facebook NativeBannerAd to AdBuilder and installs a FacebookNativeBannerBinder as its
 * listener; an ad counts as valid only while it is held and not invalidated.
 */
package unnamed;

import com.facebook.ads.NativeBannerAd;

public class FacebookBannerAdWrapper extends AdBuilder<NativeBannerAd> {
    public FacebookBannerAdWrapper(NativeBannerAd ad) {
        super(ad);
        listener = new FacebookNativeBannerBinder();
    }

    @Override
    public boolean isValid() {
        return adInstance != null && !adInstance.isAdInvalidated();
    }

    @Override
    public void clearReferences() {
        // The ad's view is unregistered before the ad is destroyed, and the base cleanup runs even
        // when no ad is held.
        if (adInstance != null) {
            adInstance.unregisterView();
            adInstance.destroy();
        }
        super.clearReferences();
    }
}
