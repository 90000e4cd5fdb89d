/*
 * Builds Roman-numeral markers: formatMarker renders the position with toRoman, adds a period and
 * space, and spans this style over it. toRoman works greedily against the sorted numeral table
 * that the instance initializer fills. Each call takes off the largest value not above the number
 * and recurses on the rest.
 */
package app.listmarker;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.TreeMap;

public class UpperRomanStyle extends MarkerStyle {

    private final TreeMap<Integer, String> romanValues = new TreeMap<Integer, String>();

    {
        romanValues.put(1000, "M");
        romanValues.put(900, "CM");
        romanValues.put(500, "D");
        romanValues.put(400, "CD");
        romanValues.put(100, "C");
        romanValues.put(90, "XC");
        romanValues.put(50, "L");
        romanValues.put(40, "XL");
        romanValues.put(10, "X");
        romanValues.put(9, "IX");
        romanValues.put(5, "V");
        romanValues.put(4, "IV");
        // The entries for 2 and 3 let those remainders resolve in one lookup instead of recursing.
        romanValues.put(3, "III");
        romanValues.put(2, "II");
        romanValues.put(1, "I");
    }

    @Override
    public CharSequence formatMarker(int pos) {
        SpannableString spannableString =
                new SpannableString(
                        toRoman(pos)+". "
                );
        spannableString.setSpan(this, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getSymbol() {
        return "I";
    }

    // Numbers below 1 have no floor key; the unboxing NPE yields a blank marker
    public CharSequence toRoman(final int number) {
        try {
            final int numberLow = romanValues.floorKey(number);
            if (number == numberLow) {
                return romanValues.get(number);
            }
            // Example for 1994: M leaves 994, CM leaves 94, XC leaves 4, and IV ends it, giving
            // MCMXCIV.
            return romanValues.get(numberLow) + toRoman(number - numberLow);
        } catch (final NullPointerException e) {
            return " ";
        }
    }

}
