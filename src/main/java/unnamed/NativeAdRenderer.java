package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.support.ads.StringDecoder;
import com.vungle.warren.VungleNativeAd;

public class NativeAdRenderer extends BaseAdBinder<ReleasableHolder, VungleBannerCallback> {

    @Override
    public void bindAd() {
        AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + holder.style.getName());
        VungleNativeAd vungleNativeAd = adData.getAd();
        if (vungleNativeAd == null) {
            return;
        }

        View rendererView = vungleNativeAd.renderNativeView();

        if (adLayout != null) {
            adLayout.removeAllViews();
            RelativeLayout relativeLayout = new RelativeLayout(adLayout.getContext());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
            flp.gravity = 17;
            adLayout.addView(relativeLayout, flp);
            relativeLayout.addView(rendererView, rlp);
        }
        else {
            // no container set: render into the fallback container
            try {
                RelativeLayout relativeLayout = new RelativeLayout(fallbackContainer.getContext());
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
                flp.gravity = 17;
                fallbackContainer.removeAllViews();
                fallbackContainer.addView(relativeLayout, flp);
                relativeLayout.addView(rendererView, rlp);
            }
            catch (Exception e) {
            }
        }

    }
}
