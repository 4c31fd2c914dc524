/*
 * A Glide memory cache that measures each resource by its own size, reports evicted resources to a
 * listener, and shrinks under memory pressure.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.LruCache;

public class LruImageMemoryCache extends LruCache<Key,Resource<?>> implements ImageMemoryCache {

    private ResourceRemovedListener listener;

    public LruImageMemoryCache(long size) {
        super(size);
    }

    @Override
    protected int getSize(@Nullable Resource<?> item) {
        // A null item falls back to the base class's size.
        if (item == null) {
            return super.getSize(null);
        }
        return item.getSize();
    }


    @Override
    protected void onItemEvicted(@NonNull Key key, @Nullable Resource<?> oldValue) {
        // Evictions made before a listener is set, and null values, are not reported.
        if (listener != null && oldValue != null) {
            listener.onResourceRemoved(oldValue);
        }
    }

    @Nullable
    @Override
    public Resource remove(@NonNull Key key) {
        return super.remove(key);
    }

    @Override
    public void setResourceRemovedListener(@NonNull ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // Example: TRIM_MEMORY_BACKGROUND or higher empties the cache. UI_HIDDEN and above, or
        // RUNNING_CRITICAL, halve it, so a 100 MB cache is trimmed to 50 MB. Lower running levels
        // change nothing.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        {
            long size = getMaxSize();
            trimToSize(size/2);
        }
    }
}
