/*
 * Loads a Mintegral splash ad with preLoad and wires two listeners onto the same handler. The load
 * listener turns success into a SplashAd builder for loadWith and failure into onError. The show
 * listener reports presentation, show failure and dismissal. Both listeners are set before
 * preLoad, so no callback is missed.
 */
package unnamed;

import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;
import com.mintegral.msdk.out.MTGSplashShowListener;

/** Mintegral splash (app-open) loader. */
public class MtgSplashLoader extends MtgBaseLoader {

    /** A loaded splash; shown in the slot's container. */
    static class SplashAd extends AdBuilder<SplashAdHolder> {
        SplashAd(SplashAdHolder ad) {
            super(ad);
            // The builder carries SplashAdBinder as its listener, just as NativeAdUnit carries its
            // own binder.
            listener = new SplashAdBinder();
        }

        @Override
        public boolean isValid() {
            return adInstance.splashHandler.isReady();
        }

        @Override
        protected void clearReferences() {
            if (adInstance != null) {
                adInstance.destroy();
            }
            super.clearReferences();
        }
    }

    @Override
    protected void doLoad() {
        // The placement id is passed as both constructor arguments.
        final MTGSplashHandler handler = new MTGSplashHandler(placementId, placementId);
        handler.setSplashLoadListener(new MTGSplashLoadListener() {
            @Override
            public void onLoadSuccessed(int reqType) {
                SplashAd builder = new SplashAd(new SplashAdHolder(handler));
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onLoadFailed(String msg, int reqType) {
                onError(msg);
            }
        });
        handler.setSplashShowListener(new MTGSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                onPresent();
            }

            @Override
            public void onShowFailed(String msg) {
                onLoadFailed(msg);
            }

            @Override
            public void onDismiss(int type) {
                // Dismissal of any type ends the loader.
                destroy();
            }
        });
        handler.preLoad();
    }
}
