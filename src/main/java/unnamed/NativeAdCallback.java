package unnamed;

import com.facebook.ads.NativeAd;

/** A loaded Facebook native ad and the loader that got it. */
public class NativeAdCallback {
    final NativeAdLoader loader;
    final NativeAd nativeAd;

    public NativeAdCallback(NativeAdLoader loader, NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }
}
