package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdentityTransform<Z> implements ResourceConverter<Z, Z> {
  private static final IdentityTransform<?> INSTANCE = new IdentityTransform<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceConverter<Z, Z> getInstance() {
    return (ResourceConverter<Z, Z>) INSTANCE;
  }

  @Nullable
  @Override
  public com.bumptech.glide.load.engine.M2O0<Z> transform(
      @NonNull com.bumptech.glide.load.engine.M2O0<Z> resource,
      @NonNull com.bumptech.glide.load.U7w options) {
    return resource;
  }
}
