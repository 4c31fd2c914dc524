// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MTGInterstitialVideoHandler: every load
// fills; a shown video shows and closes, posted to the main thread.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

public class MTGInterstitialVideoHandler {
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("MintegralStandIn", "interstitial video load " + unitId);
        Main.handler.post(() -> {
            ready = true;
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows nothing; onAdShow and a complete onAdClose come at once, not after a video.
     */
    public void show() {
        ready = false;
        Main.handler.post(() -> {
            listener.onAdShow();
            listener.onAdClose(true);
        });
    }
}
