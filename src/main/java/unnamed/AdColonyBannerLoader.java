/*
 * Loads AdColony banners for a slot. doLoad asks AdColony for a banner-sized view for placementId.
 * On a fill, the view is wrapped in a BannerAd, tagged with the placement and style, and passed to
 * loadWith; on no fill, onError gets a message ending in the zone id. BannerAd's binder places the
 * view in the slot layout or the fallback container, then calls the loader's onPresent. canLoad
 * follows the global AdConfig switch, and prepare hands this loader to RewardedAdLoader.configure.
 */
package unnamed;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.support.ads.StringDecoder;

/** AdColony banner loader. */
public class AdColonyBannerLoader extends BaseAdLoader {

    /** A loaded banner; shown by putting its view into the slot's container. */
    static class BannerAd extends AdBuilder<AdColonyAdView> {
        BannerAd(AdColonyAdView ad, AdColonyBannerLoader loader) {
            super(ad);
            listener = new BaseAdBinder<BannerAd, AdColonyAdView>() {
                @Override
                public void bindAd() {
                    ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                    // The getParent check skips a view that is already attached, which addView
                    // would reject with an exception; onPresent is reported only when the view is
                    // actually placed.
                    if (target != null && adData.getParent() == null) {
                        // Clears what the container held, so the banner is its only child.
                        target.removeAllViews();
                        target.addView(adData);
                        loader.onPresent();
                    }
                }
            };
        }

        @Override
        protected void clearReferences() {
            // Destroys the AdColony view, when one is held, before the base class clears its
            // references, so the network view is freed and not only dropped.
            if (adInstance != null) {
                adInstance.destroy();
            }
            super.clearReferences();
        }
    }

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        RewardedAdLoader.configure(this);
    }

    @Override
    protected void doLoad() {
        AdColony.requestAdView(placementId, new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // The anonymous listener reaches the loader through AdColonyBannerLoader.this, so
                // the binder can report onPresent on it later.
                BannerAd builder = new BannerAd(ad, AdColonyBannerLoader.this);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                onError(StringDecoder.decode("") + zone.getZoneID());
            }
        }, AdColonyAdSize.BANNER);
    }
}
