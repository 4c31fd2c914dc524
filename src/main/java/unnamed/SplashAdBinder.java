/*
 * Shows a splash ad by making the ad layout visible and handing it to the ad's splash handler;
 * release empties and hides the layout again.
 */
package unnamed;

import android.view.View;

public class SplashAdBinder extends BaseAdBinder<AdBuilder<SplashAdHolder>, SplashAdHolder> {
    @Override
    protected void bindAd() {
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
            adData.splashHandler.show(adLayout);
        }
    }

    @Override
    public void release() {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
        // The layout is emptied and hidden before the base class releases its own state.
        super.release();
    }
}
