/*
 * Reuses the banner loading path, changing only the requested size to the MREC one and the view
 * binder to a native renderer.
 */
package unnamed;

import com.vungle.warren.AdConfig;

/** Vungle MREC (medium rectangle) loader. */
public class VungleMrecLoader extends VungleBannerLoader {
    @Override
    protected AdConfig.AdSize getAdSize() {
        return AdConfig.AdSize.VUNGLE_MREC;
    }

    /** An MREC renders as a native ad. */
    @Override
    protected AdViewBinder newBinder() {
        return new NativeAdRenderer();
    }
}
