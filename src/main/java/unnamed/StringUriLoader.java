/*
 * Lets Glide load a String model by turning it into a Uri and handing it to the loader registered
 * for Uri and the same data type. parseUri maps empty strings to null and scheme-less strings to
 * file URIs. buildLoadData returns null when there is no Uri or the delegate refuses it. The three
 * factories build this wrapper for asset file descriptors, parcel file descriptors and streams.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {
    private final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    // Absolute paths and strings without a scheme are treated as local files
    @Nullable
    private static Uri parseUri(String model) {
        Uri result;
        // Null or empty input yields no Uri, which makes buildLoadData return null.
        if (TextUtils.isEmpty(model)) {
            result = null;
        } else {
            // A leading slash goes straight to File without parsing, so characters such as '#'
            // stay part of the path instead of being read as a fragment.
            if (model.charAt(0) == '/') {
                result = toFileUri(model);
                return result;
            }

            Uri uri = Uri.parse(model);
            String scheme = uri.getScheme();
            // For example, "images/a.png" has no scheme and becomes a file URI, while a content:
            // string keeps its parsed form.
            if (scheme == null) {
                result = toFileUri(model);
            } else {
                result = uri;
            }
        }

        return result;
    }

    private static Uri toFileUri(String model) {
        return Uri.fromFile(new File(model));
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        Uri uri = parseUri(model);
        // Returning null tells Glide this loader produces nothing for the model.
        return uri != null && this.uriLoader.handles(uri) ? this.uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Accepts every string; the real check happens in buildLoadData against the delegate.
        return true;
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        /**
         * The factory holds nothing, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
        }
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        @NonNull
        public ModelLoader<String, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }

    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        @NonNull
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
