/*
 * Checks the list marker styles: each formats a list index as marker text that carries the style
 * itself as a span, with alphabetic and Roman numbering.
 */
package app.listmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.Spanned;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkerStyleTest {
    @Test
    public void markersAreSpannedByTheirStyle() {
        MarkerStyle[] styles = {new BulletStyle(), new NumberStyle(), new UpperAlphaStyle(), new UpperRomanStyle()};
        String[] markers = {"\u2022 ", "3. ", "C. ", "III. "};
        for (int i = 0; i < styles.length; i++) {
            CharSequence marker = styles[i].formatMarker(3);
            assertEquals(markers[i], marker.toString());
            // Only the first span is checked; it must be the style object and must run to the end
            // of the marker.
            Object[] spans = ((Spanned) marker).getSpans(0, marker.length(), Object.class);
            assertSame(styles[i], spans[0]);
            assertEquals(marker.length(), ((Spanned) marker).getSpanEnd(spans[0]));
        }
    }

    @Test
    public void alphaMarkersCarryPastZ() {
        assertEquals("Z. ", new UpperAlphaStyle().formatMarker(26).toString());
        // 27 carries past Z into two letters: 27 = 1 × 26 + 1, which gives "AA".
        assertEquals("AA. ", new UpperAlphaStyle().formatMarker(27).toString());
        // 702 = 26 × 26 + 26, which is the last two-letter value, "ZZ".
        assertEquals("ZZ. ", new UpperAlphaStyle().formatMarker(702).toString());
        assertEquals("ab. ", new LowerAlphaStyle().formatMarker(28));
    }

    @Test
    public void romanNumerals() {
        UpperRomanStyle roman = new UpperRomanStyle();
        assertEquals("MCMXCIV", roman.toRoman(1994));
        assertEquals("XLIX", roman.toRoman(49));
        assertEquals("MMM", roman.toRoman(3000));
        // Zero has no Roman form and comes back as a single space.
        assertEquals(" ", roman.toRoman(0));
        assertEquals("xiv. ", new LowerRomanStyle().formatMarker(14));
    }
}
