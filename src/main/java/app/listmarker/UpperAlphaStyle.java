/*
 * Builds letter markers: formatMarker shifts the one-based position to zero-based, converts it
 * with toAlpha, appends a period and space, and spans this style over the result.
 */
package app.listmarker;

import android.text.Spannable;
import android.text.SpannableString;

public class UpperAlphaStyle extends MarkerStyle {

    // Zero-based index to letters: 0 -> A, 25 -> Z, 26 -> AA, ...
    private CharSequence toAlpha(int num) {
        if (num < 26) {
            return Character.toString((char) (num + 65));
        }
        // Subtracting one makes two-letter codes start at AA, so 27 gives toAlpha(0) plus
        // toAlpha(1), which is "AB".
        return toAlpha(num / 26 - 1).toString() + toAlpha(num % 26);
    }

    @Override
    public CharSequence formatMarker(int pos) {
        SpannableString spannableString =
                new SpannableString(
                        toAlpha(pos-1)+". "
                );
        spannableString.setSpan(this, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getSymbol() {
        return "A";
    }

}
