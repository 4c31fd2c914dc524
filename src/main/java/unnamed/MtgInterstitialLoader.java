/*
 * Loads a Mintegral interstitial by passing placementId as the unit_id property of a new handler,
 * setting a listener and preloading. A load success wraps the handler in an Interstitial that
 * shows it. A show success reports onPresent, closing destroys the loader, and load or show
 * failures pass the message to onError or onLoadFailed.
 */
package unnamed;

import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;

/** Mintegral interstitial loader. */
public class MtgInterstitialLoader extends MtgBaseLoader {

    /** A loaded Mintegral interstitial: showing it puts it on screen. */
    static class Interstitial extends AdBuilder<MTGInterstitialHandler> {
        Interstitial(MTGInterstitialHandler ad) {
            super(ad);
        }

        @Override
        public void onLoad() {
            adInstance.show();
        }
    }

    @Override
    protected void doLoad() {
        HashMap<String, Object> properties = new HashMap<>();
        // The handler is built from this map, with the unit id under the key unit_id.
        properties.put("unit_id", placementId);
        final MTGInterstitialHandler handler = new MTGInterstitialHandler(getContext(), properties);
        handler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                Interstitial builder = new Interstitial(handler);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                onError(errorMsg);
            }

            @Override
            public void onInterstitialShowSuccess() {
                onPresent();
            }

            @Override
            public void onInterstitialShowFail(String errorMsg) {
                onLoadFailed(errorMsg);
            }

            @Override
            public void onInterstitialClosed() {
                destroy();
            }
        });
        // preload runs only after the listener is set, so the load result reaches it.
        handler.preload();
    }
}
