/*
 * Awards ten points per dollar of ledger subtotal, using rint, so 4.25 gives 42.5 and rounds to
 * even 42.
 */
package com.welrovan.jimmyjohns.utils

import com.welrovan.jimmyjohns.api.internal.order.RecentOrder

abstract class PointsCalculator {
    companion object {
        @JvmStatic
        fun calculatePoints(completedOrder: RecentOrder): Int {
            val maybePointsPerDollar = 10
            return Math.rint(completedOrder.ledger.subtotal * maybePointsPerDollar).toInt()
        }
    }
}
