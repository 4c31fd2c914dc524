// Stand-in for Vungle SDK 6.x com.vungle.warren.Vungle: there is no ad server; init succeeds, every load
// fills and a played ad starts, is viewed, rewards and ends, each posted to the main thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Vungle {
    static final Handler main = new Handler(Looper.getMainLooper());
    static Context context;
    private static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        Vungle.context = context.getApplicationContext();
        Log.i("VungleStandIn", "init " + appId);
        main.post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String id, AdConfig config, LoadAdCallback callback) {
        Log.i("VungleStandIn", "loadAd " + id);
        main.post(() -> callback.onAdLoad(id));
    }

    /**
     * Never checks that loadAd ran, so any id plays and rewards, and onError is never called.
     */
    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        Log.i("VungleStandIn", "playAd " + id);
        main.post(() -> {
            callback.onAdStart(id);
            callback.onAdViewed(id);
            callback.onAdRewarded(id);
            callback.onAdEnd(id, true, false);
            callback.onAdEnd(id);
        });
    }

    public static VungleNativeAd getNativeAd(String id, AdConfig config, PlayAdCallback callback) {
        Log.i("VungleStandIn", "getNativeAd " + id);
        return new VungleNativeAd(id, callback);
    }
}
