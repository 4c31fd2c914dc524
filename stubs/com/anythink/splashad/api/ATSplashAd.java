// Stand-in for TopOn (AnyThink) com.anythink.splashad.api.ATSplashAd: every load fills; show() puts a
// plain view into the container, reports the show and, after it, the dismiss, on the main thread.
package com.anythink.splashad.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Always loads; the SDK can report onNoAdError.
     */
    public void loadAd() {
        Log.i("TopOnStandIn", "splash loadAd " + placementId);
        ATSDK.main.post(() -> {
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(android.app.Activity activity, ViewGroup container) {
        ready = false;
        View view = new View(activity);
        container.addView(view);
        // Shown and dismissed in one task, where the SDK's splash stays up for a while.
        ATSDK.main.post(() -> {
            listener.onAdShow(new ATAdInfo());
            container.removeView(view);
            listener.onAdDismiss(new ATAdInfo());
        });
    }

    public void onDestory() {
        ready = false;
    }
}
