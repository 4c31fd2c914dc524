// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MTGSplashHandler: every preload fills;
// show(container) puts a plain view into it, reports the show and then the dismiss, on the main thread.
package com.mintegral.msdk.out;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class MTGSplashHandler {
    private final String unitId;
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;
    private boolean ready;

    public MTGSplashHandler(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        Log.i("MintegralStandIn", "splash preLoad " + unitId);
        Main.handler.post(() -> {
            ready = true;
            loadListener.onLoadSuccessed(1);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows a blank view, not an ad, and removes it in the same posted task that reports the show
     * and the dismiss.
     */
    public void show(ViewGroup container) {
        ready = false;
        View view = new View(container.getContext());
        container.addView(view);
        Main.handler.post(() -> {
            showListener.onShowSuccessed();
            container.removeView(view);
            showListener.onDismiss(1);
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
