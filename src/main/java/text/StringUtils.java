/*
 * Static null-safe checks on CharSequence. Thin aliases forward to isEmpty, isBlank and
 * nullToEmpty, so each spelling gives the same answer.
 */
package text;

/**
 * Null-safe string checks. The util.StringUtils of the same name holds the app's other string
 * helpers (orEmpty, areEqual, formatUrl).
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotNullOrEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, "" or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        // String.trim strips only characters up to U+0020, so a text made of non-breaking spaces
        // does not count as blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return isBlank(s);
    }

    /** True when there is a non-whitespace character. */
    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    /** Null-safe: two nulls are equal, null and a string are not. */
    public static boolean equals(CharSequence a, CharSequence b) {
        // contentEquals compares characters, so "ab" equals a StringBuilder holding "ab". Case
        // counts.
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }

    /** False when either is null. */
    public static boolean contains(CharSequence s, CharSequence search) {
        // Example: contains("order", "der") is true, while contains(null, "a") and contains("a",
        // null) are both false.
        return s != null && search != null && s.toString().contains(search);
    }

    /** "" for null, else the string itself. */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyIfNull(String s) {
        return nullToEmpty(s);
    }

    /** For getters declared non-null over fields that unparceling can leave null: "" for null. */
    public static String requireNonNull(String s) {
        return nullToEmpty(s);
    }
}
