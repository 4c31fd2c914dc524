/*
 * Wraps a TopOnSplashHolder with a binder that shows the splash in the ad layout, or in the
 * fallback container when there is no layout; validity is asked of the holder.
 */
package unnamed;

import android.view.ViewGroup;

/** A loaded TopOn splash ad; shown in the slot's container. */
public class TopOnSplashAd extends AdBuilder<TopOnSplashHolder> {
    public TopOnSplashAd(TopOnSplashHolder holder) {
        super(holder);
        listener = new BaseAdBinder<TopOnSplashAd, TopOnSplashHolder>() {
            @Override
            public void bindAd() {
                ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                // With neither container present, nothing is shown.
                if (target != null) {
                    adData.show(target);
                }
            }
        };
    }

    @Override
    public boolean isValid() {
        return adInstance.isReady();
    }
}
