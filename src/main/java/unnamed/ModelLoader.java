/*
 * Declares how a model becomes loadable data. buildLoadData pairs a cache key for a model, size
 * and options with a DataFetcher that produces the data, and handles reports whether the loader
 * accepts a model. LoadData rejects a null key, key list or fetcher when it is built.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

  class LoadData<Data> {
    public final List<Key> alternateKeys;
    public final @NonNull Key sourceKey;
    public final @NonNull DataFetcher<Data> fetcher;

    public LoadData(@NonNull Key sourceKey,
        @NonNull DataFetcher<Data> fetcher) {
      // Without alternates, the key list is the immutable empty list.
      this(sourceKey, Collections.<Key>emptyList(), fetcher);
    }

    public LoadData(@NonNull Key sourceKey,
        @NonNull List<Key> alternateKeys, @NonNull DataFetcher<Data> fetcher) {
      this.sourceKey = Preconditions.checkNotNull(sourceKey);
      this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
      this.fetcher = Preconditions.checkNotNull(fetcher);
    }
  }
  /**
   * Returns null when no data can be built for these arguments.
   */
  @Nullable
  LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                               @NonNull Options options);
  boolean handles(@NonNull Model model);
}
