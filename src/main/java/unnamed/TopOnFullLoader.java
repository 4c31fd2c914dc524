/*
 * Loads a TopOn interstitial and turns its listener callbacks into the base loader's steps. On
 * load the ad is wrapped in a FullAd with this loader's placement id and style and passed to
 * loadWith. A failure reports the SDK's error description. Showing calls onPresent and closing
 * calls destroy.
 */
package unnamed;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

/** TopOn (AnyThink) interstitial ("full") loader. */
public class TopOnFullLoader extends TopOnAdBase {

    /** A loaded TopOn interstitial: showing it puts it on screen in the loader's activity. */
    static class FullAd extends AdBuilder<ATInterstitial> {
        FullAd(ATInterstitial ad) {
            super(ad);
        }

        @Override
        public boolean isValid() {
            // Readiness is asked of the SDK on each check, not stored at load time.
            return adInstance.isAdReady();
        }

        @Override
        public void onLoad() {
            adInstance.show(handle.owner.getActivity());
        }
    }

    @Override
    protected void doLoad() {
        final ATInterstitial ad = new ATInterstitial(getContext(), placementId);
        // The listener is set before load so that no load callback is missed.
        ad.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                FullAd builder = new FullAd(ad);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                onError(error.getDesc());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                onPresent();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                destroy();
            }
        });
        ad.load();
    }
}
