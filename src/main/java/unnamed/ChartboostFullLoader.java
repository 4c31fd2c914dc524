/*
 * doLoad registers this loader with the shared registry and asks Chartboost to cache an
 * interstitial for placementId. When Chartboost reports the ad cached, onCached reports the start.
 * loadAd then builds a FullAd, whose onLoad shows the interstitial, and passes it to loadWith.
 * Display reports present, dismiss destroys the loader, and a load failure reports an error. The
 * requested flag lets only the first of loadAd or onImpressionError act.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;

/** Chartboost interstitial ("full") loader. */
public class ChartboostFullLoader extends ChartboostAdBase {
    private boolean requested = false;

    /** A cached Chartboost interstitial: showing it puts it on screen. */
    static class FullAd extends AdBuilder<String> {
        FullAd(String location) {
            super(location);
        }

        @Override
        public void onLoad() {
            // adInstance is the location string the FullAd was built with.
            Chartboost.showInterstitial(adInstance);
        }
    }

    @Override
    protected void doLoad() {
        registry.register(this);
        Chartboost.cacheInterstitial(placementId);
    }

    @Override
    public void release() {
        // Unregistering stops Chartboost events from reaching this loader.
        registry.unregister(this);
    }

    @Override
    public void loadAd(String location) {
        if (requested) {
            return;
        }
        requested = true;
        FullAd builder = new FullAd(placementId);
        builder.setPlacementId(placementId);
        builder.setStyle(style);
        loadWith(builder);
    }

    @Override
    public void onCached(String location) {
        onStart();
    }

    @Override
    public void onVideoStarted(String location) {
        onPresent();
    }

    @Override
    public void onDismiss(String location) {
        destroy();
    }

    @Override
    public void onImpressionError(String location, CBError.CBImpressionError error) {
        if (requested) {
            return;
        }
        requested = true;
        onError(error.toString());
    }
}
