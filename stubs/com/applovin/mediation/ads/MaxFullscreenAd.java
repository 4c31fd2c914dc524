// Stand-in for the shared part of AppLovin MAX full-screen ads (MaxInterstitialAd, MaxRewardedAd).
// Loading reports onAdLoaded and showing reports displayed then hidden, each posted to the main
// thread the way the SDK calls back. There is no ad server: every load fills, with network "stand-in".
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd implements MaxAd {
    final String adUnitId;
    final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load fills; MAX can call onAdLoadFailed.
     */
    public void loadAd() {
        Log.i("MaxStandIn", "loadAd " + adUnitId);
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.i("MaxStandIn", "showAd " + adUnitId);
        if (!ready) {
            main.post(() -> listener.onAdDisplayFailed(this, -23));
            return;
        }
        ready = false;
        // Displayed and hidden in one task with nothing shown, where MAX keeps its ad on screen
        // until it is closed.
        main.post(() -> {
            listener.onAdDisplayed(this);
            onPlayed();
            listener.onAdHidden(this);
        });
    }

    void onPlayed() {
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public String getNetworkName() {
        return "stand-in";
    }
}
