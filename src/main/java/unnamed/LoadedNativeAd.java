/*
 * Pairs a loaded Facebook native ad with the loader that got it. Both are fixed when it is built.
 */
package unnamed;

import com.facebook.ads.NativeAd;

/** A loaded Facebook native ad and the loader that got it. */
public class LoadedNativeAd {
    final NativeAdLoader loader;
    final NativeAd nativeAd;

    public LoadedNativeAd(NativeAdLoader loader, NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }
}
