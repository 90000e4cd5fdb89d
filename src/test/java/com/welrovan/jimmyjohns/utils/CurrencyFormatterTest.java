/*
 * Plain JUnit checks of CurrencyFormatter: price formatting, the rules for zero and negative
 * amounts, and parsing displayed amounts back into numbers.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CurrencyFormatterTest {

    @Test
    public void formatsPricesWithTwoHalfUpDecimals() {
        // 2.125 is exact in binary, so the .13 result shows half-up rounding; the true flag adds
        // the dollar sign.
        assertEquals("$2.13", CurrencyFormatter.formatPrice(2.125, true));
        // No grouping separator is inserted.
        assertEquals("1234.50", CurrencyFormatter.formatPrice(1234.5, false));
        assertEquals("0.50", CurrencyFormatter.formatPrice(0.5, false));
    }

    @Test
    public void zeroAndNegativeAmountsShowOnlyWhenAllowed() {
        // formatPrice shows nothing for zero, while formatBalance still prints $0.00 after its
        // label.
        assertEquals("", CurrencyFormatter.formatPrice(0.0, true));
        assertEquals("", CurrencyFormatter.formatAmount(-1.0, true, false));
        // A negative amount appears only when the third argument is true, with the minus sign
        // after the dollar sign.
        assertEquals("$-1.00", CurrencyFormatter.formatAmount(-1.0, true, true));
        assertEquals("Balance: $0.00", CurrencyFormatter.formatBalance(0.0));
    }

    @Test
    public void parsesDisplayedAmounts() {
        assertEquals(12.34, CurrencyFormatter.parseAmount("$12.34"), 0.0);
        // A leading dollar sign and trailing text are tolerated, but a doubled sign or a missing
        // number gives null.
        assertEquals(7.5, CurrencyFormatter.parseAmount("7.50 off"), 0.0);
        assertNull(CurrencyFormatter.parseAmount("$$1"));
        assertNull(CurrencyFormatter.parseAmount("abc"));
    }
}
