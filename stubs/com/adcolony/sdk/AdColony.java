// Stand-in for the AdColony SDK com.adcolony.sdk.AdColony: there is no ad server; configure is recorded,
// every request fills, reported on the main thread.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColony {
    static final Handler main = new Handler(Looper.getMainLooper());
    static AdColonyRewardListener rewardListener;
    private static Context context;

    /**
     * Keeps only the application context and ignores the zone IDs, where the SDK sets up those
     * zones.
     */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        context = activity.getApplicationContext();
        Log.i("AdColonyStandIn", "configure " + appId);
        return true;
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean removeRewardListener() {
        rewardListener = null;
        return true;
    }

    /**
     * Always fills; the SDK can call onRequestNotFilled.
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        Log.i("AdColonyStandIn", "requestInterstitial " + zoneId);
        main.post(() -> listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener)));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        Log.i("AdColonyStandIn", "requestAdView " + zoneId);
        main.post(() -> listener.onRequestFilled(new AdColonyAdView(context, zoneId)));
        return true;
    }
}
