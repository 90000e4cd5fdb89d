/*
 * Integer helpers: one clamps a long into int range, and the others parse a string through
 * LongParser and return null unless the value fits in an int.
 */
package app.parse;

public abstract class NumberParser extends ParserBase  {
  /**
   * For example, 3000000000L becomes Integer.MAX_VALUE; values inside the int range pass through
   * unchanged.
   */
  public static int clampToInt(long i) {
    if (i > Integer.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    if (i < Integer.MIN_VALUE) {
      return Integer.MIN_VALUE;
    }
    return (int)i;
  }

  public static Integer parseDecimal(String string) {
    return parseWithRadix(string, 10);
  }

  public static Integer parseWithRadix(String string, int radix) {
    Long result = LongParser.parseLong(string, radix);
    // The value fits only if truncating it to int and widening back gives the same value;
    // "2147483648" truncates to -2147483648, so null is returned.
    if (result != null && (long)result.intValue() == result) {
      return Integer.valueOf(result.intValue());
    } else {
      return null;
    }
  }
}
