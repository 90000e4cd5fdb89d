/*
 * Checks the app's InputFilter classes through the edit helper, which hands each filter a typed
 * string, the current text and the range being replaced, as an EditText would.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputFilter;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    // Types source into dest, replacing dest[dstart, dend); null keeps the edit, "" refuses it.
    private static CharSequence edit(InputFilter filter, String dest, int dstart, int dend, String source) {
        return filter.filter(source, 0, source.length(), new SpannedString(dest), dstart, dend);
    }

    @Test
    public void decimalFilterAllowsTwoDecimalsAndNoLeadingZero() {
        DecimalInputFilter filter = new DecimalInputFilter();
        // "12.3" plus "4" gives "12.34", which has two decimals and is allowed.
        assertNull(edit(filter, "12.3", 4, 4, "4"));
        // "12.345" would have a third decimal, so the edit is refused.
        assertEquals("", edit(filter, "12.34", 5, 5, "5"));
        // "01" would start with a zero, so the edit is refused.
        assertEquals("", edit(filter, "0", 1, 1, "1"));
        // "0.5" is a zero before the point, not a leading zero, so it is allowed.
        assertNull(edit(filter, "0", 1, 1, ".5"));
        assertEquals("", edit(filter, "1", 1, 1, "a"));
    }

    @Test
    public void decimalFilterLimitsDigitsBeforeThePoint() {
        DecimalInputFilter filter = new DecimalInputFilter(3);
        // With a limit of 3, "1234" has four digits before the point and is refused.
        assertEquals("", edit(filter, "123", 3, 3, "4"));
        // "123.45" keeps three digits before the point, and the digits after it do not count
        // toward that limit.
        assertNull(edit(filter, "123", 3, 3, ".45"));
        // The replaced range is left out: "1234" with "34" replaced by "9" reads "129".
        assertNull(edit(filter, "1234", 2, 4, "9"));
    }

    @Test
    public void digitsOnlyFilterCapsLength() {
        // Six digits pass the default filter, so its cap is at least six.
        assertNull(edit(new DigitsOnlyFilter(), "12345", 5, 5, "6"));
        assertEquals("", edit(new DigitsOnlyFilter(), "1", 1, 1, "x"));
        DigitsOnlyFilter filter = new DigitsOnlyFilter(3);
        assertNull(edit(filter, "12", 2, 2, "3"));
        // With a cap of 3, typing "0" before "123" would make four digits, so it is refused.
        assertEquals("", edit(filter, "123", 0, 0, "0"));
    }

    @Test
    public void digitsOnlyFilterLetsAFullFieldBeTypedOver() {
        // Replacing all of "123" with "9" leaves one digit, so a full field can still be
        // overwritten.
        assertNull(edit(new DigitsOnlyFilter(3), "123", 0, 3, "9"));
    }

    @Test
    public void addressFilterDropsCharactersAnAddressCannotHold() {
        AddressFieldListener filter = new AddressFieldListener();
        // Digits, letters, spaces and the marks - . # , ' / are accepted unchanged.
        assertNull(edit(filter, "", 0, 0, "12-B Main St. #4, O'Hare/Apt"));
        // Disallowed characters are removed and the rest is returned as the replacement, so "Main;
        // St!" is entered as "Main St" instead of being refused.
        assertEquals("Main St", edit(filter, "", 0, 0, "Main; St!").toString());
    }
}
