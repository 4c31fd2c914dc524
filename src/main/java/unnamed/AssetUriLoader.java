/*
 * A Glide model loader that accepts file Uris whose first path segment is android_asset and turns
 * each one into load data. buildLoadData keys the load on the Uri itself and cuts the Uri string
 * down to a path inside the asset directory. It then hands that path and the AssetManager to a
 * fetcher factory. Two nested factories serve as both the Glide ModelLoaderFactory and that
 * fetcher factory: one for AssetFileDescriptor and one for InputStream. Each passes itself into
 * the loader it builds, so the data type chosen at registration decides which fetcher every load
 * creates.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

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
   * A factory for loading {@link AssetFileDescriptor}s using {@link
   * android.content.res.AssetManager}.
   */
  public static class FileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>, DataFetcherFactory<AssetFileDescriptor> {
    private final AssetManager assetManager;

    public FileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> createFetcher(
        AssetManager assetManager, String path) {
      return new FileDescriptorAssetPathFetcher(assetManager, path);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // Passes itself as the fetcher factory, so loaders built here always create
      // FileDescriptorAssetPathFetcher instances for the AssetManager given to this factory.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void teardown() {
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
      return new StreamAssetPathFetcher(assetManager, path);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // Passes itself as the fetcher factory, so loaders from this factory create
      // StreamAssetPathFetcher instances.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void teardown() {
    }
  }

  /**
   * Creates the fetcher for one asset path, letting one loader class serve different data types.
   */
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
    // Assumes handles() accepted the Uri. The fetcher gets the AssetManager held by this loader,
    // not the one held by its factory.
    return new LoadData<>(new ObjectKey(model),
        dataFetcherFactory.createFetcher(assetManager, model.toString().substring(
            ASSET_PATH_PREFIX_LENGTH)));
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // Checks the empty path segment list before reading segment 0, so a file Uri with no path
    // returns false instead of throwing.
    return "file".equals(model.getScheme())
        && !model.getPathSegments().isEmpty()
        && "android_asset".equals(model.getPathSegments().get(0));
  }
}
