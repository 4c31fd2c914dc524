// Stand-in for Facebook Audience Network com.facebook.ads.AdView: a banner view; every load fills and
// reports onAdLoaded on the main thread, and the impression once the view is on screen.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    /**
     * The size is ignored; the view stays an empty FrameLayout that never draws an ad.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdView buildLoadAdConfig() {
        return this;
    }

    public AdView withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdView build() {
        return this;
    }

    public void loadAd(AdView config) {
        Log.i("FacebookStandIn", "banner loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fires an impression on every attach, with no visibility check as the real SDK makes.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
