/*
 * Glide transcoder that returns its input resource unchanged, for when the source and target types
 * are the same.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class IdentityTransform<Z> implements ResourceTranscoder<Z, Z> {
  private static final IdentityTransform<?> INSTANCE = new IdentityTransform<>();

  /**
   * The cast is sound because transcode never inspects Z, so one stateless instance serves every
   * type.
   */
  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> getInstance() {
    return (ResourceTranscoder<Z, Z>) INSTANCE;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(
      @NonNull Resource<Z> resource,
      @NonNull Options options) {
    return resource;
  }
}
