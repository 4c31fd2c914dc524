/*
 * Wraps an AppLovinNativeAdWrapper and gives it a binder that renders only the ad's title as a
 * TextView. Binding replaces the container's children, records an impression on the ad and tells
 * the wrapper's loader that the ad is presented.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

/** A loaded AppLovin native ad; shown by rendering its title into the slot's container. */
public class AppLovinNativeAdBuilder extends AdBuilder<AppLovinNativeAdWrapper> {
    public AppLovinNativeAdBuilder(AppLovinNativeAdWrapper ad) {
        super(ad);
        listener = new BaseAdBinder<AppLovinNativeAdBuilder, AppLovinNativeAdWrapper>() {
            @Override
            public void bindAd() {
                ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                // There is no parent check here: each bind creates a new TextView, so rebinding
                // replaces the previous one and records another impression.
                if (target != null) {
                    TextView view = new TextView(target.getContext());
                    view.setText(adData.ad.getTitle());
                    target.removeAllViews();
                    target.addView(view);
                    adData.ad.trackImpression();
                    adData.loader.onPresent();
                }
            }
        };
    }
}
