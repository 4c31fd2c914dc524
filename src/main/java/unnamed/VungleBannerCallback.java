/*
 * Adapts Vungle's PlayAdCallback to a BannerListener and lazily creates the banner or native ad
 * for one placement. Start, end, click and error events are passed on when a listener is set; the
 * other callbacks do nothing.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class VungleBannerCallback implements PlayAdCallback {

    private VungleBanner banner;
    private VungleNativeAd nativeAd;
    private BannerListener listener;
    private String placementId;
    private AdConfig.AdSize adSize;

    public VungleBannerCallback(BannerListener bannerAdListener) {
        this.listener = bannerAdListener;
    }

    /**
     * Only the banner is destroyed; a native ad obtained through getAd is not touched here.
     */
    public void destroy() {
        if (banner != null) {
            banner.destroyAd();
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The three-argument end callback is ignored; only the single-argument onAdEnd reaches the
     * listener.
     */
    @Override
    public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

    }

    @Override
    public void onAdEnd(String placementId) {
        if (listener != null) {
            listener.onAdEnd(placementId);
        }
    }

    @Override
    public void onAdStart(String id) {
        if (listener != null) {
            listener.onAdStart(id);
        }
    }

    @Override
    public void onAdClick(String id) {
        if (listener != null) {
            listener.onAdClick(id);
        }
    }

    @Override
    public void onAdLeftApplication(String id) {

    }

    @Override
    public void onAdRewarded(String id) {

    }

    @Override
    public void onError(String id, VungleException exception) {
        if (listener != null) {
            listener.onError(id, exception);
        }
    }


    @Override
    public void onAdViewed(String s) {
    }

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Created on the first call with the current placementId and adSize, so both setters must run
     * before it; later setter calls do not change the cached banner.
     */
    public VungleBanner getBanner() {
        if (banner == null) {
            banner = Banners.getBanner(placementId, adSize, this);
        }
        return banner;
    }

    /** The ad as a native ad view (how an MREC renders: NativeAdRenderer). */
    public VungleNativeAd getAd() {
        // Like getBanner, this is built once with the current placementId, here with a default
        // AdConfig.
        if (nativeAd == null) {
            nativeAd = Vungle.getNativeAd(placementId, new AdConfig(), this);
        }
        return nativeAd;
    }
}
