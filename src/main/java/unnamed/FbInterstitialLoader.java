/*
 * Loads a Facebook interstitial for the placement and, once it has loaded, hands it to loadWith
 * inside an InterstitialAdWrapper that carries placement and style. The ad's display counts as the
 * presentation, dismissal tears the loader down through destroy, and load errors reach onError
 * with the SDK's code and message. Clicks and impression logging do nothing here.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.support.ads.StringDecoder;

/** Facebook Audience Network interstitial loader. */
public class FbInterstitialLoader extends FacebookAdBase {
    @Override
    protected void doLoad() {
        final InterstitialAd ad = new InterstitialAd(getContext(), placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad a) {
                // Presentation is tied to the display callback, not to the impression callback,
                // which is empty below.
                onPresent();
            }

            @Override
            public void onInterstitialDismissed(Ad a) {
                destroy();
            }

            @Override
            public void onError(Ad a, AdError adError) {
                FbInterstitialLoader.this.onError(StringDecoder.decode("") + adError.getErrorCode()
                        + StringDecoder.decode("") + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                AdBuilder<InterstitialAd> builder = new InterstitialAdWrapper(ad);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        }).build());
    }
}
