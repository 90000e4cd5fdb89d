/*
 * Builds a bullet marker: formatMarker ignores pos and returns a bullet followed by a space, with
 * this style attached as a span across the whole text.
 */
package app.listmarker;

import android.text.Spannable;
import android.text.SpannableString;

public class BulletStyle extends MarkerStyle {

    @Override
    public CharSequence formatMarker(int pos) {
        SpannableString spannableString =
                new SpannableString(
                        "\u2022 "
                );
        spannableString.setSpan(this, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getSymbol() {
        return "*";
    }
}
