/*
 * Methods for binding an AdBuilder, loading, rendering into a ViewGroup with an align value, and
 * releasing.
 */
package unnamed;

import android.view.ViewGroup;

/** Binder that loads and renders an in-view ad (banner/native) for an AdBuilder. */
public interface AdViewBinder {
    void bind(AdBuilder builder);

    void load();

    void release();

    void render(ViewGroup view, int align);
}
