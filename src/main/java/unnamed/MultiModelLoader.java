/*
 * Combines several Glide model loaders for the same model and data types into one. handles is true
 * when any of them handles the model. buildLoadData asks them in list order and returns the first
 * non-null LoadData, so the order of the given list sets priority.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.List;

/** The loaders registered for one model and data class, as one loader: the first that handles the model loads it. */
class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    private final List<ModelLoader<Model, Data>> modelLoaders;

    MultiModelLoader(@NonNull List<ModelLoader<Model, Data>> modelLoaders,
                     @NonNull Pools.Pool<List<Throwable>> throwableListPool) {
        this.modelLoaders = modelLoaders;
    }

    @Nullable
    @Override
    public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        for (ModelLoader<Model, Data> loader : modelLoaders) {
            // A loader that handles the model but returns null does not end the search; the next
            // loader is tried.
            if (loader.handles(model)) {
                LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    return loadData;
                }
            }
        }
        // The result is null when the list is empty, when no loader handles the model, or when
        // every handling loader returned null.
        return null;
    }

    @Override
    public boolean handles(@NonNull Model model) {
        for (ModelLoader<Model, Data> loader : modelLoaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }
}
