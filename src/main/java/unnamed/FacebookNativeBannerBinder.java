/*
 * Renders a native banner into the slot's layout, or into fallbackContainer when no layout is set,
 * after emptying that container. The rendered view uses the SDK's HEIGHT_100 template.
 */
package unnamed;

import android.view.ViewGroup;

import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/** Binder of a Facebook native banner: renders it into the slot's container. */
public class FacebookNativeBannerBinder extends BaseAdBinder<FacebookBannerAdWrapper, NativeBannerAd> {
    @Override
    public void bindAd() {
        ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
        if (target != null) {
            target.removeAllViews();
            target.addView(NativeBannerAdView.render(target.getContext(), adData, NativeBannerAdView.Type.HEIGHT_100));
        }
    }
}
