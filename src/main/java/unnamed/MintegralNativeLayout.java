/*
 * Builds the native ad's view in code as a vertical column: icon, title, description, main image,
 * call to action and ad choices, in that order. create puts it into the container as the only
 * child at full width, and release empties it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The view a Mintegral native ad is bound into: icon, title, description, call to action and main image. */
public class MintegralNativeLayout extends LinearLayout {
    final ImageView iconView, mainImageView;
    final TextView titleView, descView, ctaView;
    final View adChoicesView;

    MintegralNativeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descView = new TextView(context);
        mainImageView = new ImageView(context);
        ctaView = new TextView(context);
        adChoicesView = new View(context);
        addView(iconView);
        addView(titleView);
        addView(descView);
        addView(mainImageView);
        addView(ctaView);
        addView(adChoicesView);
    }

    /** A new layout put into the container, or null when there is none. */
    static MintegralNativeLayout create(ViewGroup container) {
        if (container == null) {
            return null;
        }
        MintegralNativeLayout layout = new MintegralNativeLayout(container.getContext());
        container.removeAllViews();
        container.addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Params that fit the image to the view's width, keeping the bitmap's aspect. */
    LayoutParams createImageLayoutParams(ImageView view, int viewWidth, int bitmapWidth, int bitmapHeight) {
        int width = viewWidth > 0 ? viewWidth : bitmapWidth;
        // The image takes the view's width, or the bitmap's own width while the view has none, and
        // its height keeps the bitmap's aspect. Example: width 1080 with a 600 by 300 bitmap gives
        // 1080 by 540. A bitmap width of 0 leaves the height as WRAP_CONTENT, which also avoids
        // dividing by zero.
        return new LayoutParams(width, bitmapWidth > 0 ? width * bitmapHeight / bitmapWidth : LayoutParams.WRAP_CONTENT);
    }

    void release() {
        removeAllViews();
    }
}
