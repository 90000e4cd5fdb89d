/*
 * Integer helpers for int: a power-of-two test, plus base-2 logarithm and division that round by a
 * java.math.RoundingMode. log2 builds its result from the count of leading zero bits. divide
 * starts from Java's truncating quotient and steps it one unit along the sign of the exact result
 * when the mode and remainder call for it. Both throw ArithmeticException when UNNECESSARY is
 * given an inexact case.
 */
package math;

import app.inject.Preconditions;

import java.math.RoundingMode;

public abstract class IntRounding {
    static final byte[] digitsForBitLength = {9, 9, 9, 8, 8, 8, 7, 7, 7, 6, 6, 6, 6, 5, 5, 5, 4, 4, 4, 3, 3, 3, 3, 2, 2, 2, 1, 1, 1, 0, 0, 0, 0};
    static final int[] powersOf10 = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    static final int[] sqrtThresholds = {3, 31, 316, 3162, 31622, 316227, 3162277, 31622776, 316227766, Integer.MAX_VALUE};
    private static final int[] factorials = {1, 1, 2, 6, 24, 120, 720, 5040, 40320, 362880, 3628800, 39916800, 479001600};
    static final int[] sqrtBounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, 65536, 2345, 477, 193, 110, 75, 58, 49, 43, 39, 37, 35, 34, 34, 33};

    public static boolean isPowerOfTwo(int x) {
        // x & (x - 1) clears the lowest set bit, so the result is zero only when x has a single
        // set bit. The x > 0 test excludes 0 and Integer.MIN_VALUE.
        return (x > 0) & ((x & (x + (-1))) == 0);
    }

    public static int log2(int x, RoundingMode mode) {
        int leadingZeros;
        Checks.checkPositive("x", x);
        switch (mode) {
            case UNNECESSARY:
                Checks.checkRoundingUnnecessary(isPowerOfTwo(x));
                // falls through
            case DOWN:
            case FLOOR:
                // The index of the highest set bit: x = 12 has 28 leading zeros, giving 3.
                return 31 - Integer.numberOfLeadingZeros(x);
            case UP:
            case CEILING:
                // Subtracting 1 first keeps exact powers from rounding up: x = 8 gives 32 - 28 = 4
                // only for x = 9, while x = 8 uses 7 and gives 3. For x = 1 the result is 0.
                return 32 - Integer.numberOfLeadingZeros(x - 1);
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                // Rounds to the nearest integer by comparing x with the floor power of two times
                // the square root of 2, at the same scale. So x = 5 stays at 2 and x = 6 goes to
                // 3.
                leadingZeros = Integer.numberOfLeadingZeros(x);
                // -1257966797 is the unsigned bit pattern of sqrt(2) scaled to 32 bits
                return (31 - leadingZeros) + lessThan(-1257966797 >>> leadingZeros, x);
            default:
                throw new AssertionError();
        }
    }

    static int lessThan(int x, int y) {
        // Returns 1 when x - y is negative and 0 otherwise, read from the sign bit; the two
        // complements cancel each other.
        return (~(~(x - y))) >>> 31;
    }

    public static int divide(int p, int q, RoundingMode mode) {
        Preconditions.requireNonNull(mode);
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int div = p / q;
        // rem takes the sign of p because Java division truncates toward zero: -7 / 2 gives div -3
        // and rem -1.
        int rem = p - (q * div);
        if (rem == 0) {
            return div;
        }
        // -1 if the signs of p and q differ, otherwise 1
        int signum = ((p ^ q) >> 31) | 1;
        boolean increment = false;
        switch (mode) {
            case UNNECESSARY:
                // rem is nonzero at this point, so UNNECESSARY always throws instead of falling
                // through to DOWN.
                Checks.checkRoundingUnnecessary(rem == 0);
                // falls through
            case DOWN:
                break;
            case FLOOR:
                // FLOOR steps only for negative results: -7 / 2 becomes -4, while 7 / 2 stays 3.
                increment = signum < 0;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                if (signum > 0) {
                    increment = true;
                    break;
                }
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int absRem = Math.abs(rem);
                // Equals 2·|rem| − |q| without doubling rem. Positive means past halfway, and zero
                // means an exact tie.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor != 0) {
                    if (cmpRemToHalfDivisor > 0) {
                        increment = true;
                        break;
                    }
                } else {
                    // On a tie, HALF_UP steps away from zero, HALF_DOWN keeps div, and HALF_EVEN
                    // steps only when div is odd. So 7 / 2 gives 4 and 5 / 2 gives 2.
                    if (mode != RoundingMode.HALF_UP) {
                        if (!(mode == RoundingMode.HALF_EVEN) || ((div & 1) == 0)) {
                            increment = false;
                            break;
                        }
                    }
                    increment = true;
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }
}
