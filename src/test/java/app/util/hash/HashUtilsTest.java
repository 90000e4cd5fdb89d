/*
 * Checks HashUtils.murmurHash3 over part of a String, hashed as UTF-8 bytes with a 32-bit seed,
 * against fixed expected values.
 */
package app.util.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashUtilsTest {
    private static int hash(String s, int seed) {
        return HashUtils.murmurHash3(s, 0, s.length(), seed);
    }

    @Test
    public void matchesMurmur3OfUtf8Bytes() {
        assertEquals(0, hash("", 0));
        // Empty input hashes to 0 with seed 0 but not with seed 1, so the seed affects the result
        // even with no bytes.
        assertEquals(0x514e28b7, hash("", 1));
        assertEquals(0xba6bd213, hash("test", 0));
        assertEquals(0x2e4ff723, hash("The quick brown fox jumps over the lazy dog", 0));
        assertEquals(0xfaf6cdb3, hash("Hello, world!", 1234));
        // two-, three- and four-byte characters
        assertEquals(0xd58063c1, hash("\u03c0\u03c0\u03c0\u03c0\u03c0\u03c0\u03c0\u03c0", 0x9747b28c));
        assertEquals(0xac0968a1, hash("a\u00e9\u20ac\ud83d\ude00b", 0));
        assertEquals(0xeca4f18e, hash("\u20ac\ud83d\ude00", 7));
    }

    @Test
    public void hashesOnlyTheGivenRange() {
        // Only the part of xxabcyy starting at index 2, bounded by the third argument, feeds the
        // hash.
        assertEquals(0xb3dd93fa, HashUtils.murmurHash3("xxabcyy", 2, 3, 0));
    }
}
