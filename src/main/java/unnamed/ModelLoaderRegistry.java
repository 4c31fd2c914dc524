/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a loader
 * factory, and builds loaders from them on request. getDataClasses, getModelLoaders and build scan
 * the entries in insertion order and match with Class.isAssignableFrom, so an entry for a
 * supertype also serves its subtypes. Each factory receives this registry and may call back into
 * it for nested loaders. The shared activeEntries set marks entries whose factory is running, so
 * nested calls skip them instead of recursing without end. Both collections are touched only
 * inside synchronized methods or the private helpers they call.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry extends com.bumptech.glide.load.model.MultiModelLoaderFactory
{
    /**
     * Combining factory used by the public constructor; it is the nested MultiModelLoaderFactory
     * declared below.
     */
    private static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory();
    /**
     * One shared instance serves every Model/Data pair, since it never produces a value of either
     * type.
     */
    private static final ModelLoader<Object, Object> EMPTY_MODEL_LOADER = new EmptyModelLoader();
    /**
     * Order is priority: earlier entries come first in every returned list and combined loader.
     */
    private final List<LoaderEntry<?, ?>> entries = new ArrayList<>();
    /**
     * Entries whose factory is being run further up the current call chain. LoaderEntry does not
     * override equals, so membership is by instance.
     */
    private final Set<LoaderEntry<?, ?>> activeEntries = new HashSet<>();
    private final MultiModelLoaderFactory factory;
    private final Pools.Pool<List<Throwable>> listPool;

    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> listPool) {
        this(listPool, DEFAULT_FACTORY);
    }

    /**
     * Package-private so a caller in this package can supply its own combining factory.
     */
    @VisibleForTesting
    ModelLoaderRegistry(
            @NonNull Pools.Pool<List<Throwable>> listPool, @NonNull MultiModelLoaderFactory factory)
    {
        super(listPool);
        this.listPool = listPool;
        this.factory = factory;
    }

    /**
     * Returns each matching data class once, in first-seen order. For entries
     * (String→InputStream), (Object→InputStream) and (String→File), a String model gives
     * [InputStream, File]. Returns an empty list when nothing matches.
     */
    @NonNull
    synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (LoaderEntry<?, ?> entry : entries) {
            if (!result.contains(entry.dataClass) && entry.handlesModel(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    /**
     * Adds at the end, so the new entry ranks below every entry already registered.
     */
    synchronized <Model, Data> void append(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory)
    {
        add(modelClass, dataClass, factory, true /*append*/);
    }

    private <Model, Data> void add(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory,
            boolean append)
    {
        LoaderEntry<Model, Data> entry = new LoaderEntry<>(modelClass, dataClass, factory);
        // Index size() appends; index 0 would put the entry first.
        entries.add(append ? entries.size() : 0, entry);
    }

    /**
     * Builds one loader per entry whose model class matches, with no data-class filter. Unlike
     * build it returns an empty list instead of throwing.
     */
    @NonNull
    synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(@NonNull Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> modelLoaders = new ArrayList<>();
            for (LoaderEntry<?, ?> entry : entries) {
                // Skip entries that are already being built further up this call chain.
                if (activeEntries.contains(entry)) {
                    continue;
                }
                if (entry.handlesModel(modelClass)) {
                    // Marked before the factory runs and unmarked after it. A nested call from
                    // inside the factory skips this entry, while later entries in this same scan
                    // can still use it.
                    activeEntries.add(entry);
                    modelLoaders.add(this.<Model, Object>buildModelLoader(entry));
                    activeEntries.remove(entry);
                }
            }
            return modelLoaders;
        } catch (Throwable t) {
            // The rethrow abandons the outer frames too, so every mark is dropped, not just this
            // frame's.
            activeEntries.clear();
            throw t;
        }
    }

    /**
     * The result depends on how many entries matched. More than one are combined through factory
     * with listPool. Exactly one is returned as is. None, with some entries skipped as active,
     * gives the empty loader. None at all throws NoModelLoaderAvailableException.
     */
    @NonNull
    public synchronized <Model, Data> ModelLoader<Model, Data> build(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean ignoredAnyEntries = false;
            for (LoaderEntry<?, ?> entry : entries) {
                // Skip entries that are already being built further up this call chain.
                if (activeEntries.contains(entry)) {
                    // Set for any active entry, even one that would not match the requested
                    // classes, so an unrelated in-progress entry still turns the exception into
                    // the empty loader.
                    ignoredAnyEntries = true;
                    continue;
                }
                // Matches when the entry's data class is the requested one or a supertype of it;
                // an entry declared for Object serves a request for any data class.
                if (entry.handles(modelClass, dataClass)) {
                    activeEntries.add(entry);
                    loaders.add(this.<Model, Data>buildModelLoader(entry));
                    activeEntries.remove(entry);
                }
            }
            if (loaders.size() > 1) {
                return factory.build(loaders, listPool);
            } else if (loaders.size() == 1) {
                return loaders.get(0);
            } else if (ignoredAnyEntries) {
                return emptyModelLoader();
            } else {
                throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            }
        } catch (Throwable t) {
            activeEntries.clear();
            throw t;
        }
    }

    @NonNull
    private <Model, Data> ModelLoader<Model, Data> buildModelLoader(@NonNull LoaderEntry<?, ?> entry) {
        // The cast is unchecked; the loader's real types are not verified here.
        ModelLoader<Model, Data> loader = (ModelLoader<Model, Data>) entry.factory.build(this);
        // A factory that returns null fails here, and the catch in the caller clears
        // activeEntries.
        Preconditions.checkNotNull(loader);
        return loader;
    }

    @NonNull
    private static <Model, Data> ModelLoader<Model, Data> emptyModelLoader() {
        return (ModelLoader<Model, Data>) EMPTY_MODEL_LOADER;
    }

    /**
     * Wraps a list of loaders in a MultiModelLoader that shares the throwable-list pool; the
     * package-private constructor accepts another instance in its place.
     */
    static class MultiModelLoaderFactory
    {
        @NonNull
        public <Model, Data> MultiModelLoader<Model, Data> build(
                @NonNull List<ModelLoader<Model, Data>> modelLoaders,
                @NonNull Pools.Pool<List<Throwable>> throwableListPool)
        {
            return new MultiModelLoader<Model, Data>(modelLoaders, throwableListPool);
        }
    }

    private static class LoaderEntry<Model, Data>
    {
        private final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public LoaderEntry(
                @NonNull Class<Model> modelClass,
                @NonNull Class<Data> dataClass,
                @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory)
        {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean handles(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
            return handlesModel(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }

        public boolean handlesModel(@NonNull Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }
    }

    /**
     * Claims no model (handles is false) and builds no load data (null). It is returned only when
     * matching was blocked by entries already under construction.
     */
    private static class EmptyModelLoader implements ModelLoader<Object, Object>
    {
        EmptyModelLoader() {}

        @Override
        @Nullable
        public LoadData<Object> buildLoadData(@NonNull Object model, int width, int height,
                                              @NonNull Options options) {
            return null;
        }

        @Override
        public boolean handles(@NonNull Object model) {
            return false;
        }
    }
}
