/*
 * Static helpers behind a private constructor. Finding and styling the links is left to
 * LinkHighlighter.
 */
package com.welrovan.jimmyjohns.utils;

import android.content.Context;
import android.text.SpannableString;

/** Spannable texts for the account screens. */
public final class SpannableUtils {

    private SpannableUtils() {
    }

    /** The terms text of the given string resource, with its web addresses as links. */
    public static SpannableString buildTermsSpannable(Context context, int textId) {
        // The string is resolved with the given context's resources before any links are added.
        return LinkHighlighter.linkify(context.getString(textId), context);
    }
}
