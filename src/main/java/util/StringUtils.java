/*
 * Static helpers that turn null into "" and compare strings without throwing. orEmpty and
 * equalsNullSafe forward to nullToEmpty and areEqual.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Null-safe string helpers shared by the models.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Returns the string itself, or "" for null.
     */
    @NonNull
    public static String nullToEmpty(@Nullable String s) {
        return s == null ? "" : s;
    }

    /**
     * Same as nullToEmpty.
     */
    @NonNull
    public static String orEmpty(@Nullable String s) {
        return nullToEmpty(s);
    }

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean areEqual(@Nullable String a, @Nullable String b) {
        // Case-sensitive: "A" and "a" differ.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Same as areEqual.
     */
    public static boolean equalsNullSafe(@Nullable String a, @Nullable String b) {
        return areEqual(a, b);
    }

    /**
     * The URL with its spaces encoded as %20; "" for null.
     */
    @NonNull
    public static String formatUrl(@Nullable String url) {
        // Only spaces are encoded: "my store.png" gives "my%20store.png", and other reserved
        // characters pass through unchanged.
        return nullToEmpty(url).replace(" ", "%20");
    }
}
