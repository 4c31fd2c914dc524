// Stand-in for the AppLovin SDK com.applovin.nativeAds.AppLovinNativeAd (legacy native ads): a title and an impression tracker.
package com.applovin.nativeAds;

public interface AppLovinNativeAd {
    String getTitle();

    void trackImpression();
}
