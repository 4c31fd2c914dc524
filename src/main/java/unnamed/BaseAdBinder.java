/*
 * bind must run first. It casts the builder and its ad instance to the subclass's types and finds
 * the activity's content view as the fallback container. load and render both end in the
 * subclass's bindAd, with render first recording the target layout. release empties that layout
 * and drops the builder and the data.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binder of an in-view ad (banner/native): puts the loaded ad into the slot's container, or into
 * the activity's content view when the slot has none.
 */
public abstract class BaseAdBinder<B extends AdBuilder, D> implements AdViewBinder {
    protected B holder;
    protected D adData;
    protected ViewGroup adLayout;
    protected ViewGroup fallbackContainer;

    @SuppressWarnings("unchecked")
    @Override
    public void bind(AdBuilder builder) {
        // These casts are unchecked, so a builder or ad instance of the wrong class fails only
        // later, when a subclass uses it as B or D.
        holder = (B) builder;
        adData = (D) builder.adInstance;
        // When the builder has no handle or no activity, fallbackContainer keeps whatever value it
        // had before, which is null on the first bind.
        Activity activity = builder.handle == null ? null : builder.handle.owner.getActivity();
        if (activity != null) {
            fallbackContainer = activity.findViewById(android.R.id.content);
        }
    }

    @Override
    public void load() {
        bindAd();
    }

    @Override
    public void render(ViewGroup view, int align) {
        adLayout = view;
        bindAd();
    }

    @Override
    public void release() {
        // adLayout stays null when render was never called, as for an ad bound only through load.
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
        holder = null;
        adData = null;
    }

    protected void setText(TextView view, String text) {
        // Lets subclasses pass views that their layout may lack.
        if (view != null) {
            view.setText(text);
        }
    }

    protected abstract void bindAd();
}
