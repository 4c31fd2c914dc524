// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MTGInterstitialHandler: every preload
// fills; a shown ad shows and closes, posted to the main thread.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MTGInterstitialHandler {
    private final Map<String, Object> properties;
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        this.properties = properties;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        Log.i("MintegralStandIn", "interstitial preload " + properties);
        // Always reports success, where the SDK can report onInterstitialLoadFail.
        Main.handler.post(listener::onInterstitialLoadSuccess);
    }

    public void show() {
        Main.handler.post(() -> {
            listener.onInterstitialShowSuccess();
            listener.onInterstitialClosed();
        });
    }
}
