/*
 * Loads AppLovin MAX banners. doLoad creates a MaxAdView for placementId, sets its listener and
 * starts loading. On a load, the same view is wrapped in a BannerAd with the placement and style
 * and passed to loadWith. A load failure goes to onError and a display failure to onLoadFailed,
 * each with the error code appended, and a display reports onPresent. BannerAd's binder places the
 * view in the slot layout or the fallback container, and clearReferences destroys the view before
 * the base cleanup.
 */
package unnamed;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.support.ads.StringCodec;

/** AppLovin banner, served through MAX. */
public class AppLovinBannerLoader extends AppLovinAdBase {

    /** A loaded banner; shown by putting its view into the slot's container. */
    static class BannerAd extends AdBuilder<MaxAdView> {
        BannerAd(MaxAdView ad) {
            super(ad);
            listener = new BaseAdBinder<BannerAd, MaxAdView>() {
                @Override
                public void bindAd() {
                    ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                    // Skips a view that already has a parent, which addView would reject; this
                    // binder reports nothing itself, because presentation comes from
                    // onAdDisplayed.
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
        // final because the listener captures it: onAdLoaded wraps this view itself, not the MaxAd
        // it receives.
        final MaxAdView ad = new MaxAdView(placementId, getContext());
        ad.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                BannerAd builder = new BannerAd(ad);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                onError(StringCodec.decode("") + errorCode);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                onPresent();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                // A display failure after a successful load goes to onLoadFailed, not to onError
                // like a load failure.
                onLoadFailed(StringCodec.decode("") + errorCode);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
            }
        });
        // The listener is set before loadAd, so every callback of this load reaches it.
        ad.loadAd();
    }
}
