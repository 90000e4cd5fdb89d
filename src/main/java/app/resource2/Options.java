package app.resource2;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import collections.HashArrayMap;

/**
 * Option set whose stored entries feed the disk cache key, and which serves as a map key through
 * equals and hashCode.
 */
public final class Options implements Keyed {
    private final ArrayMap<Key<?>, Object> values;

    public Options() {
        this.values = new HashArrayMap();
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateDigest(Key<T> key, Object value, MessageDigest messageDigest) {
        key.update((T) value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only options that were explicitly set are digested; keys left at their default add
        // nothing.
        for (int i = 0; i < values.size(); i++) {
            Key<?> key = values.keyAt(i);
            updateDigest(key, values.valueAt(i), messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getOption(Key<T> key) {
        // The default applies only when the key was never set; an explicitly stored null is
        // returned as null.
        return values.containsKey(key) ? (T) values.get(key) : key.getDefaultValue();
    }

    public void merge(Options options) {
        // Entries from the argument replace entries here that have the same key.
        values.putAll(options.values);
    }

    public <T> Options set(Key<T> key, T value) {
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
