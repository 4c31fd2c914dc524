/*
 * Loads and shows an ironSource mediated interstitial. prepare initializes the SDK once an
 * activity exists, and doLoad registers this loader as the interstitial listener and asks for an
 * ad. The SDK's callbacks drive the rest: ready wraps the placement name in a FullAd for loadWith,
 * opened reports the show, closed destroys the loader, and load and show failures go to onError
 * and onLoadFailed. The FullAd holds only the placement name, so its readiness and showing go
 * through the SDK's global interstitial calls.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/** ironSource mediation interstitial ("full") loader; the placement id is the placement name. */
public class IronSourceMediationFullLoader extends AbstractIronSourceAdapter implements InterstitialListener {

    /** A loaded mediated interstitial: showing it puts it on screen. */
    static class FullAd extends AdBuilder<String> {
        FullAd(String placementName) {
            super(placementName);
        }

        @Override
        public boolean isValid() {
            return IronSource.isInterstitialReady();
        }

        @Override
        public void onLoad() {
            IronSource.showInterstitial(adInstance);
        }
    }

    @Override
    protected void prepare() {
        Activity activity = getActivity();
        // Once isInitialized is set, prepare skips the init. With no activity yet, nothing is set,
        // so a later prepare can still initialize.
        if (!isInitialized && activity != null) {
            isInitialized = true;
            initIronSource(activity);
        }
    }

    @Override
    protected void doLoad() {
        IronSource.setInterstitialListener(this);
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdReady() {
        FullAd builder = new FullAd(placementId);
        builder.setPlacementId(placementId);
        builder.setStyle(style);
        loadWith(builder);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        onError(String.valueOf(error));
    }

    @Override
    public void onInterstitialAdOpened() {
        onPresent();
    }

    @Override
    public void onInterstitialAdClosed() {
        destroy();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        onLoadFailed(String.valueOf(error));
    }

    @Override
    public void onInterstitialAdClicked() {
    }
}
