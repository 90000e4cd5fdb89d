/*
 * Exercises the package's Options container of Glide Option values. Reading an unset option yields
 * its default, and a stored null comes back as null. Merge overwrites shared keys, and equality
 * and hash ignore insertion order. Only options that are set feed the disk cache key. The key
 * helper hashes the updateDiskCacheKey output with SHA-256 so the resulting byte arrays can be
 * compared.
 */
package app.resource2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Option;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class OptionsTest {
    /**
     * The updater feeds both the key bytes and the value bytes, so two different values give
     * different digests.
     */
    private final Option<String> name = Option.disk("name", "none",
            (bytes, value, digest) -> { digest.update(bytes); digest.update(value.getBytes()); });
    /**
     * A memory option carries no cache key updater, so setting it leaves the disk key equal to
     * that of an empty container.
     */
    private final Option<Integer> count = Option.memory("count", 1);

    private static byte[] key(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void unsetKeysGiveDefaultsAndAStoredNullStaysNull() {
        Options options = new Options();
        assertEquals("none", options.getOption(name));
        assertNull(options.set(name, null).getOption(name));
    }

    @Test
    public void mergeReplacesSameKeysAndKeepsTheRest() {
        Options options = new Options().set(name, "a").set(count, 2);
        options.merge(new Options().set(name, "b"));
        assertEquals("b", options.getOption(name));
        assertEquals(Integer.valueOf(2), options.getOption(count));
        // Equality and hashCode are checked against a container filled in the other order, so
        // neither may depend on insertion order.
        assertEquals(new Options().set(count, 2).set(name, "b"), options);
        assertEquals(new Options().set(count, 2).set(name, "b").hashCode(), options.hashCode());
        assertFalse(options.equals(new Options().set(name, "b")));
    }

    @Test
    public void onlySetOptionsFeedTheDiskCacheKey() throws Exception {
        byte[] empty = key(new Options());
        assertTrue(Arrays.equals(empty, key(new Options().set(count, 5))));
        // Setting name to its own default still changes the key, because a set option is hashed
        // even when its value equals the default.
        assertFalse(Arrays.equals(empty, key(new Options().set(name, "none"))));
        assertFalse(Arrays.equals(key(new Options().set(name, "a")), key(new Options().set(name, "b"))));
    }
}
