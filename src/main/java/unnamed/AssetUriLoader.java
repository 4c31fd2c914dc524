package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * A {@link ModelLoader} for retrieving {@link Uri}s that point to resources in the application's
 * asset directory.
 *
 * @param <Data> The type of data that will be obtained for the given asset's Uri (ie the type of
 *               the underlying asset).
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {

  private static final int ASSET_PATH_PREFIX_LENGTH = 22;

  private final AssetManager assetManager;
  private final DataFetcherFactory<Data> dataFetcherFactory;

  /**
   * A factory for loading {@link ParcelFileDescriptor}s using {@link
   * android.content.res.AssetManager}.
   */
  public static class FileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor> {
    private final AssetManager assetManager;

    public FileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(
        AssetManager assetManager, String path) {
      return new AssetFileDescriptorFetcher(assetManager, path);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }
  }

  /**
   * A factory for loading {@link InputStream}s using {@link
   * android.content.res.AssetManager}.
   */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      DataFetcherFactory<InputStream> {
    private final AssetManager assetManager;

    public StreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher<InputStream> createFetcher(AssetManager assetManager, String path) {
      return new AssetStreamFetcher(assetManager, path);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }
  }

  public interface DataFetcherFactory<Data> {
    DataFetcher<Data> createFetcher(AssetManager assetManager, String path);
  }

  public AssetUriLoader(AssetManager assetManager, DataFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    this.dataFetcherFactory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model,
      int width, int height, @NonNull com.bumptech.glide.load.Options options) {
    return new LoadData<>(new ObjectKey(model),
        dataFetcherFactory.createFetcher(assetManager, model.toString().substring(
            ASSET_PATH_PREFIX_LENGTH)));
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    return "file".equals(model.getScheme())
        && !model.getPathSegments().isEmpty()
        && "android_asset".equals(model.getPathSegments().get(0));
  }
}
