// Stand-in for the Chartboost SDK com.chartboost.sdk.Chartboost (legacy static API): there is no ad
// server; every cache request fills and a shown ad displays (a rewarded video completes and rewards)
// and is dismissed, each reported to the delegate on the main thread.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Chartboost {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static ChartboostDelegate delegate;
    private static boolean started;

    /**
     * Only sets the flag and logs; the signature is ignored.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = true;
        Log.i("ChartboostStandIn", "startWithAppId " + appId);
    }

    public static boolean isSdkStarted() {
        return started;
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    /**
     * Always fills, so didFailToLoadRewardedVideo is never called; the real SDK fetches an ad and
     * may fail.
     */
    public static void cacheRewardedVideo(String location) {
        main.post(() -> delegate.didCacheRewardedVideo(location));
    }

    /**
     * Nothing plays: display, complete with a fixed reward of 1, and dismiss fire in one post.
     */
    public static void showRewardedVideo(String location) {
        main.post(() -> {
            delegate.didDisplayRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
        });
    }

    public static void cacheInterstitial(String location) {
        main.post(() -> delegate.didCacheInterstitial(location));
    }

    public static void showInterstitial(String location) {
        main.post(() -> {
            delegate.didDisplayInterstitial(location);
            delegate.didDismissInterstitial(location);
        });
    }
}
