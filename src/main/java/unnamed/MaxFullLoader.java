/*
 * Loads a MAX interstitial for placementId. doLoad needs an activity and fails through onError
 * without one. A new MaxInterstitialAd gets its listener before loadAd, so the load callback has a
 * receiver. A load wraps the ad in a LoadedFullAd tagged with the MaxAd and hands it to loadWith.
 * Display reports the show, hiding destroys the loader, and load or display failures go to onError
 * or onLoadFailed with the error code added to the message.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.support.ads.StringCodec;

/** MAX interstitial ("full") ad loader. */
public class MaxFullLoader extends AppLovinAdBase {

    /** A loaded MAX interstitial: showing it puts it on screen. */
    static class LoadedFullAd extends AdBuilder<MaxInterstitialAd> {
        LoadedFullAd(MaxInterstitialAd ad) {
            super(ad);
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

    @Override
    protected void doLoad() {
        Activity activity = getActivity();
        if (activity == null) {
            onError(StringCodec.decode(""));
            return;
        }
        MaxInterstitialAd ad = new MaxInterstitialAd(placementId, activity);
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // The builder holds the same MaxInterstitialAd that loaded, so isValid and showing
                // act on that ad.
                LoadedFullAd loaded = new LoadedFullAd(ad);
                loaded.setPlacementId(placementId);
                loaded.setStyle(style);
                loaded.setTag(maxAd);
                loadWith(loaded);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                onError(StringCodec.decode("") + errorCode);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                onPresent();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                onLoadFailed(StringCodec.decode("") + errorCode);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                destroy();
            }
        });
        ad.loadAd();
    }
}
