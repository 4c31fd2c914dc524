/*
 * Callbacks for setting up Glide: one adjusts the builder before Glide is created, the other
 * registers components on a built instance's registry.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule {
    void registerComponents(
            @NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);

    void registerComponentsAndRegistry(
            @NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry);
}
