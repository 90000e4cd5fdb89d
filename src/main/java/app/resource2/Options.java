/*
 * Glide Key that holds typed Option values, feeds them into disk cache keys, and compares by
 * content, so equal option sets give equal keys.
 */
package app.resource2;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    private final ArrayMap<Option<?>, Object> values;

    public Options() {
        // CachedHashCodeArrayMap caches its hash code, which hashCode reuses when this object
        // serves as a cache key.
        this.values = new CachedHashCodeArrayMap<>();
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateDigest(Option<T> key, Object value, MessageDigest messageDigest) {
        // The unchecked cast holds because set only stores a value of the type its Option
        // declares.
        key.update((T) value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest bytes depend on the map's iteration order as well as on the values.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            updateDigest(key, values.valueAt(i), messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getOption(Option<T> key) {
        // containsKey is checked first, so an explicitly stored null is returned as null instead
        // of the default.
        return values.containsKey(key) ? (T) values.get(key) : key.getDefaultValue();
    }

    public void merge(Options options) {
        // Entries from the argument overwrite entries here under the same Option; the argument
        // itself is not changed.
        values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }

    public <T> Options set(Option<T> key, T value) {
        values.put(key, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
