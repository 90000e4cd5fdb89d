/*
 * Parses a signed integer string in any radix from 2 to 36 into a Long, returning null instead of
 * throwing for empty input, a lone '-', a bad digit or overflow. An empty string returns null
 * before the radix is checked. For example, "12" in base 10 accumulates -1, then -12, and returns
 * 12.
 */
package app.parse;

import app.inject.Preconditions;

import java.util.Arrays;

public abstract class LongParser {

  public static Long parseLong(String input, int radix) {
    Preconditions.requireNonNull(input);
    if (input.isEmpty()) {
      return null;
    }
    if (radix < 2 || radix > 36) {
      throw new IllegalArgumentException(
          "radix must be between MIN_RADIX and MAX_RADIX but was " + radix);
    }
    int index = 0;
    boolean negative = input.charAt(0) == '-';
    if (negative) {
      index++;
    }
    if (index == input.length()) {
      return null;
    }
    int digit = DigitTable.digitValue(input.charAt(index++));
    if (digit < 0 || digit >= radix) {
      return null;
    }
    // Accumulates negatively so that Long.MIN_VALUE can be parsed without overflow.
    long accum = -digit;

      // If accum is below this cap, multiplying by radix would pass Long.MIN_VALUE, so the input
      // is rejected before the multiply.
      long cap = Long.MIN_VALUE / radix;

      while (index < input.length()) {
          digit = DigitTable.digitValue(input.charAt(index++));
        if (digit < 0
            || digit >= radix
            || accum < cap) {
          return null;
        }
        accum *= radix;
        // Checks that subtracting the digit will not go below Long.MIN_VALUE.
        if (accum < Long.MIN_VALUE + digit) {
          return null;
        }
        accum -= digit;
      }

    if (negative) {
      return accum;
    } else if (accum == Long.MIN_VALUE) {
      return null;
    } else {
      return -accum;
    }
  }

  /**
   * Maps '0'-'9' to 0-9 and letters of either case to 10-35; any other character, including
   * everything at or above 128, gives -1, which the radix checks reject.
   */
  abstract static class DigitTable {
    static int digitValue(char c) {
      return (c < 128) ? DigitTable.digits[c] : -1;
    }

    private static final byte[] digits;

    static {
      byte[] result = new byte[128];
      Arrays.fill(result, (byte)(-1));
      for (int i = 0; i < 10; i++) {
        result['0' + i] = (byte) i;
      }
      for (int i = 0; i < 26; i++) {
        result['A' + i] = result['a' + i] = (byte) (10 + i);
      }
      digits = result;
    }
  }
}
