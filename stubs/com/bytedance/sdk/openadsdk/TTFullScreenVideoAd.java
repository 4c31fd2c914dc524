// Stand-in for Pangle com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: a shown video shows, completes and
// closes, posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays nothing: the activity is ignored and show, complete and close fire together in one
     * post.
     */
    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.main.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
