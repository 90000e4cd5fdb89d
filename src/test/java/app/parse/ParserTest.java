/*
 * Pins the parsing edge cases of LongParser and NumberParser: exact range limits, radix handling,
 * and how overflow, stray characters and signs are refused. LongParser returns null for text it
 * refuses, and throws only for an invalid radix or null text. NumberParser either clamps a long
 * into int range or refuses decimal or radix text beyond it.
 */
package app.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ParserTest {
    @Test
    public void parsesLongsAtTheirLimits() {
        assertEquals(Long.valueOf(-123), LongParser.parseLong("-123", 10));
        // Both ends of the long range parse, including MIN_VALUE, whose magnitude is one more than
        // MAX_VALUE.
        assertEquals(Long.valueOf(Long.MAX_VALUE), LongParser.parseLong("9223372036854775807", 10));
        assertEquals(Long.valueOf(Long.MIN_VALUE), LongParser.parseLong("-9223372036854775808", 10));
        // Letter digits accept either case, and they run up to z, which is 35 in radix 36.
        assertEquals(Long.valueOf(255), LongParser.parseLong("fF", 16));
        assertEquals(Long.valueOf(35), LongParser.parseLong("z", 36));
    }

    @Test
    public void rejectsBadText() {
        // Empty text, a lone minus, a leading plus, a trailing letter, a leading space, a
        // non-ASCII digit and values one past either long limit all give null.
        for (String bad : new String[] {"", "-", "+1", "12a", " 1", "\u0661", "9223372036854775808",
                "-9223372036854775809", "99999999999999999999"}) {
            assertNull(bad, LongParser.parseLong(bad, 10));
        }
        // The digit 2 is outside radix 2, so it is refused.
        assertNull(LongParser.parseLong("2", 2));
        assertThrows(IllegalArgumentException.class, () -> LongParser.parseLong("1", 37));
        assertThrows(NullPointerException.class, () -> LongParser.parseLong(null, 10));
    }

    @Test
    public void intsClampOrRejectOverflow() {
        // 3,000,000,000 is above 2,147,483,647, so it clamps to MAX_VALUE; values already in range
        // pass unchanged.
        assertEquals(Integer.MAX_VALUE, NumberParser.clampToInt(3_000_000_000L));
        assertEquals(Integer.MIN_VALUE, NumberParser.clampToInt(-3_000_000_000L));
        assertEquals(-5, NumberParser.clampToInt(-5));
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), NumberParser.parseDecimal("-2147483648"));
        // One past Integer.MAX_VALUE is refused by parseDecimal rather than clamped.
        assertNull(NumberParser.parseDecimal("2147483648"));
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), NumberParser.parseWithRadix("7fffffff", 16));
        assertNull(NumberParser.parseWithRadix("x", 16));
    }
}
