/*
 * Checks that PointsCalculator gives ten points per dollar of a recent order's subtotal, ignoring
 * tax, with half-even rounding.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import com.welrovan.jimmyjohns.api.internal.order.Ledger;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;

import org.junit.Test;

public class PointsCalculatorTest {

    private static int points(double subtotal) {
        Ledger ledger = new Ledger.Builder().subtotal(subtotal).tax(5.0).build();
        return PointsCalculator.calculatePoints(new RecentOrder.Builder().ledger(ledger).build());
    }

    @Test
    public void tenPointsPerDollarOfSubtotalRoundedHalfEven() {
        // Worked: 12.34 gives 123.4 and so 123; 12.35 gives 123.5, rounded to the even 124; 12.25
        // gives 122.5, rounded to the even 122.
        assertEquals(123, points(12.34));
        assertEquals(124, points(12.35));
        assertEquals(122, points(12.25));
        assertEquals(0, points(0.0));
    }
}
