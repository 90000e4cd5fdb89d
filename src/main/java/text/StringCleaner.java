/*
 * Example: "  two \t\n words " becomes "two words", and null stays null.
 */
package text;

/** Tidies a text for display: surrounding blanks dropped, inner runs of whitespace made one space. */
public final class StringCleaner {

    private StringCleaner() {
    }

    public static String clean(String s) {
        return s == null ? null : s.trim().replaceAll("\\s+", " ");
    }
}
