/*
 * Checks IntRounding.divide against BigDecimal for every RoundingMode over small operands. It also
 * spot-checks log2 rounding, isPowerOfTwo and the exceptions for bad input.
 */
package math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import org.junit.Test;

public class IntRoundingTest {
    @Test
    public void divideMatchesBigDecimalInEveryMode() {
        for (RoundingMode mode : RoundingMode.values()) {
            for (int p = -9; p <= 9; p++) {
                for (int q = -4; q <= 4; q++) {
                    // A zero divisor is skipped because BigDecimal throws on it too. UNNECESSARY
                    // is kept only for exact quotients, since inexact ones throw on both sides.
                    if (q == 0 || (mode == RoundingMode.UNNECESSARY && p % q != 0)) {
                        continue;
                    }
                    // Scale 0 asks BigDecimal for a whole quotient in the given mode; for example
                    // -7/2 under HALF_EVEN is -3.5, which gives -4. The absolute value never
                    // exceeds 9, so intValueExact cannot throw.
                    int expected = new BigDecimal(p).divide(new BigDecimal(q), 0, mode).intValueExact();
                    assertEquals(p + "/" + q + " " + mode, expected, IntRounding.divide(p, q, mode));
                }
            }
        }
    }

    @Test
    public void divideErrors() {
        assertThrows(ArithmeticException.class, () -> IntRounding.divide(1, 0, RoundingMode.DOWN));
        assertThrows(ArithmeticException.class, () -> IntRounding.divide(7, 2, RoundingMode.UNNECESSARY));
        assertThrows(NullPointerException.class, () -> IntRounding.divide(6, 3, null));
    }

    @Test
    public void log2RoundsByMode() {
        // 10 lies between 2^3 = 8 and 2^4 = 16, so FLOOR gives 3 and CEILING gives 4.
        assertEquals(3, IntRounding.log2(10, RoundingMode.FLOOR));
        assertEquals(4, IntRounding.log2(10, RoundingMode.CEILING));
        assertEquals(3, IntRounding.log2(8, RoundingMode.UP));
        assertEquals(3, IntRounding.log2(8, RoundingMode.UNNECESSARY));
        // halves split at 8 * sqrt(2) = 11.3
        assertEquals(3, IntRounding.log2(11, RoundingMode.HALF_UP));
        // 12 lies above the 11.3 split and rounds up to 4, while 11 lies below it and stays at 3.
        assertEquals(4, IntRounding.log2(12, RoundingMode.HALF_EVEN));
        // Integer.MAX_VALUE is 2^31 - 1, so its log rounded down is 30.
        assertEquals(30, IntRounding.log2(Integer.MAX_VALUE, RoundingMode.DOWN));
        assertThrows(ArithmeticException.class, () -> IntRounding.log2(10, RoundingMode.UNNECESSARY));
        assertThrows(IllegalArgumentException.class, () -> IntRounding.log2(0, RoundingMode.FLOOR));
    }

    @Test
    public void powersOfTwo() {
        assertTrue(IntRounding.isPowerOfTwo(1) && IntRounding.isPowerOfTwo(1 << 30));
        // Integer.MIN_VALUE has a single bit set but is negative, so it must not count as a power
        // of two.
        assertFalse(IntRounding.isPowerOfTwo(0) || IntRounding.isPowerOfTwo(6) || IntRounding.isPowerOfTwo(Integer.MIN_VALUE));
    }

}
