/*
 * Pairs a loaded AppLovin native ad with the loader that fetched it, so code holding the ad can
 * reach that loader again.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;

/** A loaded AppLovin native ad and the loader that got it. */
public class AppLovinNativeAdWrapper {
    final AppLovinNativeLoader loader;
    final AppLovinNativeAd ad;

    public AppLovinNativeAdWrapper(AppLovinNativeLoader loader, AppLovinNativeAd ad) {
        this.loader = loader;
        this.ad = ad;
    }
}
