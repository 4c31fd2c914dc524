// Stand-in for the AppLovin SDK com.applovin.sdk.AppLovinSdk: initialization is recorded and logged; its native
// ad service is the stand-in one.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    public static boolean initialized;
    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }

    /**
     * Only sets the flag and logs; no SDK setup runs.
     */
    public static void initializeSdk(Context context) {
        initialized = true;
        Log.i("AppLovinStandIn", "initializeSdk");
    }
}
