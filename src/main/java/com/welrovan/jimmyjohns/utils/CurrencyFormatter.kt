package com.welrovan.jimmyjohns.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.util.Locale

object CurrencyFormatter {
    /**
     * US symbols keep the decimal separator as "." whatever the device locale.
     */
    private val symbols = DecimalFormatSymbols.getInstance(Locale.US)
    /**
     * No grouping, at least one integer digit, exactly two decimals. HALF_UP: 2.125 -> "2.13", 0.5
     * -> "0.50".
     */
    private val formatter = DecimalFormat("######0.00", symbols).apply {
        roundingMode = RoundingMode.HALF_UP
    }

    @JvmStatic
    fun formatPrice(value: Double, includeCurrencySymbol: Boolean): String {
        return formatAmount(value, includeCurrencySymbol, false)
    }

    /**
     * Formats [value]; amounts that are not positive become an empty string unless [allowZero] is set.
     */
    @JvmStatic
    fun formatAmount(value: Double, includeCurrencySymbol: Boolean, allowZero: Boolean): String {
        val formatted = formatter.format(value)
        // Zero and negatives become "" unless allowZero. With allowZero, -1.0 and the symbol gives
        // "$-1.00".
        return if (value > 0.0 || allowZero) {
            if (includeCurrencySymbol) "$$formatted" else formatted
        } else {
            ""
        }
    }

    /**
     * Parses a displayed money amount, such as "$12.34" and returns a value of type Double?. If the
     * displayString cannot be parsed, null is returned.
     */
    @JvmStatic
    fun parseAmount(displayString: String): Double? {
        // Only one leading "$" is removed: "$12.34" parses as 12.34.
        val str: String = if (displayString.startsWith("$")) {
            displayString.substring(1)
        } else {
            displayString
        }
        try {
            // Parsing stops at the first character it cannot use, so trailing text after a number
            // is ignored.
            formatter.parse(str)?.let {
                return it.toDouble()
            }
        } catch (e: ParseException) {
            return null
        }
        return null
    }

    @JvmStatic
    fun formatBalance(balance: Double): String {
        // Unlike formatAmount, the balance always shows "$" and is shown even when zero or
        // negative.
        return "Balance: ${"$${formatter.format(balance)}"}"
    }
}
