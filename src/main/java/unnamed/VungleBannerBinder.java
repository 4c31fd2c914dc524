/*
 * Puts the loaded Vungle banner into the ad layout, or into the fallback container when there is
 * no layout, centred at wrap-content size, then asks it to render. A null banner leaves both
 * containers untouched.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.support.ads.StringDecoder;
import com.vungle.warren.VungleBanner;

public class VungleBannerBinder extends BaseAdBinder<ReleasableHolder, VungleBannerCallback> {

    @Override
    public void bindAd() {
        AppLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + holder.style.getName());
        VungleBanner banner = adData.getBanner();
        if (banner != null) {
            banner.disableLifeCycleManagement(true);
            if (adLayout != null) {
                // Old children are cleared so that this banner is the only view in the layout.
                adLayout.removeAllViews();
                FrameLayout.LayoutParams contentPoxyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                contentPoxyParams.gravity = Gravity.CENTER;
                adLayout.addView(banner, contentPoxyParams);
            } else {
                // Any exception while adding to the fallback container is swallowed, such as a
                // null container or a banner that already has a parent.
                try {
                    FrameLayout.LayoutParams contentPoxyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    contentPoxyParams.gravity = Gravity.CENTER;
                    fallbackContainer.removeAllViews();
                    fallbackContainer.addView(banner, contentPoxyParams);
                } catch (Exception ignored) {
                }
            }

            // Rendering is asked for even when attaching to the fallback container failed.
            banner.renderAd();
        }
    }
}
