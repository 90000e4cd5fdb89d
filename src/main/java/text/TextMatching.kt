/*
 * Example: " Main St " and "main st" match, but null never matches, not even another null.
 */
package text

/**
 * Compares texts as a person would read them: case and surrounding spaces do not count.
 */
object TextMatching {
    /**
     * True when both texts are the same once trimmed, ignoring case; false when either is null.
     */
    @JvmStatic
    fun isSameText(a: String?, b: String?): Boolean {
        return a != null && b != null && a.trim().equals(b.trim(), ignoreCase = true)
    }
}
