/*
 * Maps a model plus width and height to a value in a Glide LruCache of the given size. Pooled key
 * objects mean a lookup does not allocate a new key. get borrows a key, looks up the value and
 * returns the key to the pool at once. put hands its key to the cache, and that key goes back to
 * the pool only when the entry is evicted.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

/** A cache of model and dimensions to some object. */
public class SizedModelCache<A, B> {
    /**
     * The eviction hook returns the evicted entry's key to the pool.
     */
    private final LruCache<SizedKey<A>, B> cache;

    public SizedModelCache(long size) {
        cache = new LruCache<SizedKey<A>, B>(size) {
            @Override
            protected void onItemEvicted(@NonNull SizedKey<A> sizedKey, @Nullable B b) {
                sizedKey.release();
            }
        };
    }

    @Nullable
    public B get(A model, int width, int height) {
        // The lookup key is released right after use because the cache does not keep it. model
        // must be non-null, since equals and hashCode call its methods.
        SizedKey<A> key = SizedKey.obtain(model, width, height);
        B result = cache.get(key);
        key.release();
        return result;
    }

    public void put(A model, int width, int height, B object) {
        SizedKey<A> key = SizedKey.obtain(model, width, height);
        // The key now belongs to the cache and is released only through the eviction hook.
        cache.put(key, object);
    }

    @VisibleForTesting
    static final class SizedKey<A> {
        /**
         * One pool is shared by every SizedKey of every cache, so each access locks on it.
         */
        private static final Queue<SizedKey<?>> pool = Util.createQueue(0);
        private int width;
        private int height;
        private A model;

        private SizedKey() {
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        /**
         * Only the poll needs the lock. Once polled, the key belongs to this caller alone, so init
         * runs outside the lock.
         */
        static <A> SizedKey<A> obtain(A model, int width, int height) {
            SizedKey<A> result;
            synchronized (pool) {
                result = (SizedKey<A>) pool.poll();
            }
            if (result == null) {
                result = new SizedKey<>();
            }
            result.init(model, width, height);

            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SizedKey)) {
                return false;
            } else {
                SizedKey<?> other = (SizedKey<?>) obj;
                return this.width == other.width
                        && this.height == other.height
                        && this.model.equals(other.model);
            }
        }

        @Override
        public int hashCode() {
            // Example: height 2 and width 3 give 31*2+3 = 65, then 31*65 plus the model's hash.
            int result = 31 * height + width;
            result = 31 * result + model.hashCode();

            return result;
        }

        /**
         * After release, obtain may reinitialise this key for another caller, so the releasing
         * code must not use it again.
         */
        public void release() {
            synchronized (pool) {
                pool.offer(this);
            }
        }
    }
}
