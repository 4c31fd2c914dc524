/*
 * Binds a loaded Vungle native ad into the view tree. It renders the ad's native view and places
 * it, centred, inside a new RelativeLayout. That wrapper goes into adLayout, or into
 * fallbackContainer when adLayout is null. When there is no ad, both containers are left
 * untouched.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.support.ads.StringDecoder;
import com.vungle.warren.VungleNativeAd;

public class NativeAdRenderer extends BaseAdBinder<ReleasableHolder, VungleBannerCallback> {

    @Override
    public void bindAd() {
        AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + holder.style.getName());
        VungleNativeAd vungleNativeAd = adData.getAd();
        // With no ad there is nothing to render, and the existing children of both containers stay
        // in place.
        if (vungleNativeAd == null) {
            return;
        }

        View rendererView = vungleNativeAd.renderNativeView();

        if (adLayout != null) {
            // Clearing first keeps only one ad in the container across repeated bindAd calls.
            adLayout.removeAllViews();
            RelativeLayout relativeLayout = new RelativeLayout(adLayout.getContext());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These params assume a FrameLayout parent, where CENTER gravity puts the wrap_content
            // wrapper in the middle.
            flp.gravity = Gravity.CENTER;
            adLayout.addView(relativeLayout, flp);
            relativeLayout.addView(rendererView, rlp);
        }
        else {
            // no container set: render into the fallback container
            try {
                RelativeLayout relativeLayout = new RelativeLayout(fallbackContainer.getContext());
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER;
                fallbackContainer.removeAllViews();
                fallbackContainer.addView(relativeLayout, flp);
                relativeLayout.addView(rendererView, rlp);
            }
            catch (Exception e) {
            }
        }

    }
}
