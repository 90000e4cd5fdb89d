package com.welrovan.jimmyjohns.utils

import android.text.Spannable
import android.text.style.URLSpan

/**
 * String and Text Utility helper.
 */
object TextSanitizer {

    /**
     * Strip all except alphanumerics (a-z, A-Z & 0-9).
     *
     * @param string input string
     * @return string with only alphanumerics
     */
    @JvmStatic
    fun stripNonAlphanumeric(string: String): String {
        // ASCII letters and digits only; accented letters, spaces and punctuation are dropped,
        // e.g. "A-1 b2" gives "A1b2". Empty input gives "".
        return string.replace("[^a-zA-Z0-9]".toRegex(), "")
    }

    /**
     * Replaces all URLSpans in the text with UrlClickableSpans.
     */
    @JvmStatic
    fun replaceUrlSpans(p_Text: Spannable) {
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        val spans = p_Text.getSpans(0, p_Text.length, URLSpan::class.java)

        for (span in spans) {
            // Start and end are read before removeSpan, after which they would no longer be
            // available.
            val spanStart = p_Text.getSpanStart(span)
            val spanEnd = p_Text.getSpanEnd(span)

            // Remove old span
            p_Text.removeSpan(span)

            // Add it back with custom span
            p_Text.setSpan(UrlClickableSpan(span.url), spanStart, spanEnd, 0)
        }
    }
}
