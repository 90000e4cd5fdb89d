/*
 * Forwards each check to text.StringUtils, so both classes always agree on null, empty and
 * whitespace-only input.
 */
package text;

/** Null-safe emptiness checks, the same rules as StringUtils.isEmpty and isBlank. */
public final class TextChecks {

    private TextChecks() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return StringUtils.isBlank(s);
    }
}
