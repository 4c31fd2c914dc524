// Stand-in for the AppLovin SDK com.applovin.nativeAds.AppLovinNativeAdService: every load fills with one
// native ad, reported on the main thread; its impressions are logged.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class AppLovinNativeAdService {
    /**
     * Always one ad titled "AppLovin"; the SDK can report onNativeAdsFailedToLoad.
     */
    public void loadNextAd(AppLovinNativeAdLoadListener listener) {
        Log.i("AppLovinStandIn", "native loadNextAd");
        AppLovinNativeAd ad = new AppLovinNativeAd() {
            @Override
            public String getTitle() {
                return "AppLovin";
            }

            @Override
            public void trackImpression() {
                Log.i("AppLovinStandIn", "native impression");
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdsLoaded(Collections.singletonList(ad)));
    }
}
