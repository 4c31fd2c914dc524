// Shared part of the Facebook Audience Network stand-ins: there is no ad server, every load fills
// and reports onAdLoaded, posted to the main thread the way the SDK calls back.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class StandInAd<L extends AdListener> implements Ad {
    final Context context;
    final String placementId;
    final Handler main = new Handler(Looper.getMainLooper());
    L listener;
    boolean loaded, destroyed;

    StandInAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<>(this);
    }

    /**
     * Never fails, so onError is never called; loaded is set inside the post, so isAdLoaded stays
     * false until it runs.
     */
    public void loadAd(LoadAdConfig config) {
        Log.i("FacebookStandIn", "loadAd " + placementId);
        main.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public static class LoadConfigBuilder<L extends AdListener> {
        private final StandInAd<L> ad;

        LoadConfigBuilder(StandInAd<L> ad) {
            this.ad = ad;
        }

        public LoadConfigBuilder<L> withAdListener(L listener) {
            ad.listener = listener;
            return this;
        }

        /**
         * The config holds nothing, and loadAd ignores it.
         */
        public LoadAdConfig build() {
            return new LoadAdConfig();
        }
    }

    public static class LoadAdConfig {
    }
}
