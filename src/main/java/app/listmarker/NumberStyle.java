/*
 * Builds numbered markers: formatMarker writes the position in decimal followed by a period and
 * space, so 3 gives "3. ", and spans this style over it.
 */
package app.listmarker;

import android.text.Spannable;
import android.text.SpannableString;

public class NumberStyle extends MarkerStyle {

    @Override
    public CharSequence formatMarker(int pos) {
        SpannableString spannableString =
                new SpannableString(
                        pos+". "
                );
        spannableString.setSpan(this, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getSymbol() {
        return "1";
    }
}
