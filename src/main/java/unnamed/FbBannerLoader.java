/*
 * Loads a 50-high Facebook banner for the loader's placement. When the SDK reports it loaded, the
 * same AdView is wrapped in a BannerAd with placement and style and handed to loadWith. Load
 * errors reach onError with the SDK's error code and message, and the SDK's impression callback
 * reports the ad as presented through onPresent. The BannerAd binder later puts that view into the
 * slot and destroys it when references are cleared.
 */
package unnamed;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.support.ads.StringDecoder;

/** Facebook Audience Network banner loader. */
public class FbBannerLoader extends FacebookAdBase {

    /** A loaded banner; shown by putting its view into the slot's container. */
    static class BannerAd extends AdBuilder<AdView> {
        BannerAd(AdView ad) {
            super(ad);
            listener = new BaseAdBinder<BannerAd, AdView>() {
                @Override
                public void bindAd() {
                    ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                    // A view can have only one parent, so the banner is added only while it is
                    // unattached; binding again while it is shown changes nothing.
                    if (target != null && adData.getParent() == null) {
                        target.removeAllViews();
                        target.addView(adData);
                    }
                }
            };
        }

        @Override
        protected void clearReferences() {
            if (adInstance != null) {
                adInstance.destroy();
            }
            super.clearReferences();
        }
    }

    @Override
    protected void doLoad() {
        // Final so the listener below can wrap this same instance once it has loaded.
        final AdView ad = new AdView(getContext(), placementId, AdSize.BANNER_HEIGHT_50);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad a, AdError adError) {
                FbBannerLoader.this.onError(StringDecoder.decode("") + adError.getErrorCode()
                        + StringDecoder.decode("") + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                BannerAd builder = new BannerAd(ad);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
                onPresent();
            }
        }).build());
    }
}
