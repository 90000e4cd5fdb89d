/*
 * Converts HTML to its plain displayed text through Android's Html parser.
 */
package app.common;

import android.text.Html;

public final class HtmlStripper {
    public String stripHtml(String html) {
        return Html.fromHtml(html, 0).toString();
    }
}
