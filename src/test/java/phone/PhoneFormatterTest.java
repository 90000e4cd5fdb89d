/*
 * Runs PhoneFormatter.isValid under Robolectric on two accepted numbers and three rejected inputs.
 */
package phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone field accepts ten digits, or eleven with a leading 1, dashes or not. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFormatterTest {

    @Test
    public void acceptsTenDigitsOrLeadingOne() {
        PhoneFormatter check = new PhoneFormatter();
        assertTrue(check.isValid("555-123-4567"));
        assertTrue(check.isValid("1-555-123-4567"));
        // Nine digits are one short of the ten required.
        assertFalse(check.isValid("555-123-456"));
        // Eleven digits pass only when the first one is 1.
        assertFalse(check.isValid("2-555-123-4567"));
        assertFalse(check.isValid(""));
    }
}
