/*
 * Wraps any non-null object as a Glide cache key, delegating equality and hashing to the wrapped
 * value and deriving the disk-cache digest from its toString.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    private final Object value;

    public ObjectKey(@NonNull Object object) {
        com.bumptech.glide.util.Preconditions.checkNotNull(object);
        value = object;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key uses toString bytes in the Key charset, so two values with equal strings
        // share disk-cache entries even when equals differs.
        messageDigest.update(value.toString().getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + value +
                '}';
    }
}
