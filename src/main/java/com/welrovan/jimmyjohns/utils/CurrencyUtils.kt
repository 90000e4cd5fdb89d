package com.welrovan.jimmyjohns.utils

import android.util.Pair
import com.welrovan.jimmyjohns.api.internal.order.Ledger
import java.math.RoundingMode
import java.text.NumberFormat
import kotlin.math.min

object CurrencyUtils {
    private var formatter: NumberFormat

    /**
     * Default locale, exactly two decimals, half-up rounding; amountsEqual depends on this.
     */
    init {
        formatter = NumberFormat.getInstance()
        formatter.roundingMode = RoundingMode.HALF_UP
        formatter.maximumFractionDigits = 2
        formatter.minimumFractionDigits = 2
    }

    // Compares the two amounts as formatted with two decimal places.
    @JvmStatic
    fun amountsEqual(a: Double, b: Double): Boolean {
        // For example, 2.004 and 2.0 both format to 2.00, so they count as equal.
        return formatter.format(a) == formatter.format(b)
    }

    /**
     * Calculates tip amount based on a univerdsal percentage of the ledger tippableTotal.
     */
    @JvmStatic
    fun calculateTip(ledger: Ledger, tipPercent: Double): Double {
        val tip: Double = (ledger.tippableTotal * (tipPercent / 100.0F)).toDouble()
        val tipStr = CurrencyFormatter.formatPrice(tip, false)
        // Falls back to the unrounded product when parseAmount gives null.
        return CurrencyFormatter.parseAmount(tipStr) ?: tip
    }

    /**
     * A generic function to split a total between 2 different methods of payment.
     * For example, transfer balance and a credit card.
     * @return a Pair of Doubles split accordingly.
     */
    @JvmStatic
    fun splitAmount(total: Double, limit: Double, balance: Double): Pair<Double, Double> {
        // Balance goes first and credit takes the rest up to limit: total 30, balance 10, limit 15
        // gives (15, 10), leaving 5 uncovered.
        var balanceCharge = min(balance, total);
        var creditCharge = min((total - balanceCharge), limit)
        return Pair(creditCharge, balanceCharge);
    }
}
