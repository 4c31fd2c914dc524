/*
 * A Glide ModelLoader that turns every GlideUrl into an InputStream load backed by HttpUrlFetcher.
 * The Factory owns one SizedModelCache shared by every loader it builds, so equal URLs resolve to
 * the first GlideUrl instance cached. The fetcher's timeout comes from the TIMEOUT option.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class HttpUrlStreamLoader implements ModelLoader<GlideUrl, InputStream> {

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * There is one cache per factory, shared across every loader that build() returns.
         */
        private final SizedModelCache<GlideUrl, GlideUrl> modelCache =
                new SizedModelCache<>(500L);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory registry) {
            return new HttpUrlStreamLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }

    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    private final @Nullable
    SizedModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlStreamLoader(@Nullable SizedModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        GlideUrl url = model;
        if (modelCache != null) {
            // The first time a model is seen, it is stored as its own value; later equal models
            // reuse that stored instance.
            GlideUrl cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = cached;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl.
        return true;
    }

}
