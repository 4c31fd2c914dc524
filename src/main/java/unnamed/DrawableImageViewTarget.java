/*
 * Shows a loaded Drawable in an ImageView by passing it, possibly null, straight to
 * setImageDrawable, which clears the image on null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableImageViewTarget extends AnimatableImageTarget<Drawable> {

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void applyResource(@Nullable Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
