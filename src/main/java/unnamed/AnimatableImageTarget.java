/*
 * Shows a Glide-loaded resource in an ImageView and keeps an animated resource in step with the
 * view's lifecycle. Load start, failure and clear each drop the current resource through
 * setResource(null) and then show the placeholder, error or fallback drawable. A ready resource
 * goes either through the Glide transition or straight to the subclass's applyResource.
 * startAnimation keeps an Animatable resource in animatable, so onStart and onStop pause and
 * resume that same object.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class AnimatableImageTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
    @Nullable
    private Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    /**
     * getCurrentDrawable and setDrawable are the Transition.ViewAdapter side: a transition reads
     * the drawable now shown and writes the new one through them.
     */
    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        setResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    abstract protected void applyResource(@Nullable Z resource);

    @Override
    public void onLoadCleared(@Nullable Drawable fallback) {
        super.onLoadCleared(fallback);
        // Stop before setResource(null), because that call sets animatable to null and a running
        // animation would lose its only reference here.
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        setDrawable(fallback);
    }

    private void setResource(@Nullable Z resource) {
        applyResource(resource);
        startAnimation(resource);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> animation) {
        // A null transition, or one returning false, means nothing drew the resource, so it is
        // applied here; when the transition drew it, only the animation still needs starting.
        if (animation == null || !animation.transition(resource, this)) {
            setResource(resource);
        } else {
            startAnimation(resource);
        }
    }

    private void startAnimation(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
