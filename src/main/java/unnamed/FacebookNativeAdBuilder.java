/*
 * Wraps a loaded native ad with a binder that renders the SDK's standard native view into the
 * slot. Validity follows the SDK's invalidation flag. Clearing references unregisters and destroys
 * the ad before the base clears its own fields.
 */
package unnamed;

import android.view.ViewGroup;

import com.facebook.ads.NativeAdView;

/** A loaded Facebook native ad; shown by rendering it into the slot's container. */
public class FacebookNativeAdBuilder extends AdBuilder<LoadedNativeAd> {
    public FacebookNativeAdBuilder(LoadedNativeAd ad) {
        super(ad);
        listener = new BaseAdBinder<FacebookNativeAdBuilder, LoadedNativeAd>() {
            @Override
            public void bindAd() {
                // The slot's own layout wins; fallbackContainer is used only when adLayout is
                // null, and with neither, nothing is shown.
                ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                if (target != null) {
                    // Emptied first, so binding again replaces any earlier ad view instead of
                    // stacking a second one.
                    target.removeAllViews();
                    target.addView(NativeAdView.render(target.getContext(), adData.nativeAd));
                }
            }
        };
    }

    @Override
    public boolean isValid() {
        return adInstance != null && !adInstance.nativeAd.isAdInvalidated();
    }

    @Override
    protected void clearReferences() {
        if (adInstance != null) {
            adInstance.nativeAd.unregisterView();
            adInstance.nativeAd.destroy();
        }
        super.clearReferences();
    }
}
