/*
 * Glide decoder that passes a Drawable through as it is: decode delegates to a new
 * UnitDrawableDecoder, which wraps the source without resizing it to outWidth or outHeight, and
 * handles never declines a Drawable source.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int outWidth, int outHeight,
                                   @NonNull Options options) {
        return new UnitDrawableDecoder().decode(source, outWidth, outHeight, options);
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull Options options) {
        return true;
    }
}
