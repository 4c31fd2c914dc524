/*
 * Minimal Glide Resource that holds a non-null value, reports a fixed size of 1 and releases
 * nothing on recycle.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 简单的原始资源
 *
 */

public class SimpleResource<T>
        implements com.bumptech.glide.load.engine.Resource<T> {

    protected final T value;

    public SimpleResource(@NonNull T resource) {
        com.bumptech.glide.util.Preconditions.checkNotNull(resource);
        value = resource;
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Reports the runtime class of the value, which can be a subclass of T, through an
        // unchecked cast.
        return (Class<T>) value.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        // Size is 1 regardless of content, so Glide's size accounting counts each such resource as
        // one unit.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
