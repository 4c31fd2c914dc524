/*
 * Loads a Vungle banner. On success it builds a VungleBannerCallback tied to this loader, with the
 * placement id and size. That callback is wrapped in a ReleasableHolder with a new binder and this
 * loader's style, then passed to loadWith. Banner start counts as present, while end and click do
 * nothing.
 */
package unnamed;

import com.support.ads.StringCodec;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

/** Vungle banner loader. */
public class VungleBannerLoader extends VungleAdBase implements BannerListener {

    /**
     * Subclasses can override this to load another size; the same size is used for the request and
     * set on the banner.
     */
    protected AdConfig.AdSize getAdSize() {
        return AdConfig.AdSize.BANNER;
    }

    /** Puts the loaded ad into its view. */
    protected AdViewBinder newBinder() {
        return new VungleBannerBinder();
    }

    @Override
    protected void doLoad() {
        Banners.loadBanner(placementId, getAdSize(), new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                VungleBannerCallback banner = new VungleBannerCallback(VungleBannerLoader.this);
                banner.setPlacementId(placementId);
                banner.setAdSize(getAdSize());
                ReleasableHolder builder = new ReleasableHolder(banner);
                builder.listener = newBinder();
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onError(String id, VungleException exception) {
                // Load failures go to the two-argument onError, which folds the code and message
                // into one text for the base.
                VungleBannerLoader.this.onError(id, exception);
            }
        });
    }

    @Override
    public void onAdStart(String id) {
        onPresent();
    }

    @Override
    public void onAdEnd(String id) {
    }

    @Override
    public void onAdClick(String id) {
    }

    @Override
    public void onError(String id, VungleException exception) {
        // The message is the exception code followed by its localized message, with fixed text
        // around each.
        onError(StringCodec.decode("") + exception.getExceptionCode() + StringCodec.decode("")
                + exception.getLocalizedMessage());
    }
}
