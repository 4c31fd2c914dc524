/*
 * Loads a standard-size Mintegral banner for placementId. doLoad builds and inits a banner view,
 * sets its listener and then loads. A load success wraps the view in a BannerAd whose binder puts
 * the view into the slot's layout, or into the fallback container when there is no layout. The
 * impression reports onPresent, and a load failure goes to onError. Clearing the BannerAd releases
 * the view before the base references are dropped.
 */
package unnamed;

import android.view.ViewGroup;

import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

/** Mintegral banner loader. */
public class MtgBannerLoader extends MtgBaseLoader {

    /** A loaded banner; shown by putting its view into the slot's container. */
    static class BannerAd extends AdBuilder<MTGBannerView> {
        BannerAd(MTGBannerView ad) {
            super(ad);
            listener = new BaseAdBinder<BannerAd, MTGBannerView>() {
                @Override
                protected void bindAd() {
                    ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                    // A view that already has a parent is left where it is, since adding it again
                    // would throw. The target is emptied first so the banner is its only child.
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
                adInstance.release();
            }
            super.clearReferences();
        }
    }

    @Override
    protected void doLoad() {
        final MTGBannerView banner = new MTGBannerView(getContext());
        banner.init(new BannerSize(BannerSize.STANDARD_TYPE, 0, 0), placementId);
        banner.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(String errorMsg) {
                onError(errorMsg);
            }

            @Override
            public void onLoadSuccessed() {
                BannerAd builder = new BannerAd(banner);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onLogImpression() {
                onPresent();
            }

            @Override
            public void onCloseBanner() {
            }
        });
        banner.load();
    }
}
