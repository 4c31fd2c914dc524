// Stand-in for AppLovin MAX SDK com.applovin.mediation.ads.MaxAdView: a banner view; every load fills and
// reports onAdLoaded on the main thread, and onAdDisplayed once the view is on screen.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout implements MaxAd {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fills, and only once; MAX banners can fail and refresh themselves.
     */
    public void loadAd() {
        Log.i("MaxStandIn", "banner loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * Calls onAdDisplayed on each attach; MAX does not call it for banners.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdDisplayed(this);
        }
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public String getNetworkName() {
        return "stand-in";
    }
}
