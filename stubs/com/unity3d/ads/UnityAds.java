// Stand-in for Unity Ads 3.x com.unity3d.ads.UnityAds: there is no ad server; a load reports the placement
// ready and a show plays it to completion, each posted to the main thread to the added listeners.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityAds {
    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    private static final List<IUnityAdsListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId) {
        initialized = true;
        Log.i("UnityAdsStandIn", "initialize " + gameId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void load(String placementId) {
        Log.i("UnityAdsStandIn", "load " + placementId);
        main.post(() -> {
            for (IUnityAdsListener l : listeners) {
                l.onUnityAdsReady(placementId);
            }
        });
    }

    /**
     * Plays nothing and never checks readiness: every added listener gets start, then COMPLETED,
     * for any placement, loaded or not.
     */
    public static void show(Activity activity, String placementId) {
        Log.i("UnityAdsStandIn", "show " + placementId);
        main.post(() -> {
            for (IUnityAdsListener l : listeners) {
                l.onUnityAdsStart(placementId);
            }
            for (IUnityAdsListener l : listeners) {
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
