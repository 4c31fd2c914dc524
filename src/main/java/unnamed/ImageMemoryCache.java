/*
 * Declares a memory cache of Glide resources keyed by Glide Key. put and remove return a nullable
 * Resource, memory can be cleared or trimmed by a level, and a ResourceRemovedListener can be set.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ImageMemoryCache {
  @Nullable
  Resource<?> remove(@NonNull Key key);

  @Nullable
  Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

  void clearMemory();

  void trimMemory(int level);

  void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

  interface ResourceRemovedListener {
    void onResourceRemoved(@NonNull Resource<?> removed);
  }
}
