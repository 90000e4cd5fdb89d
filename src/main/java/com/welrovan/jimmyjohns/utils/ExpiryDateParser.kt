/*
 * Parses "MM/yyyy" expiry text into a Date on the first of that month, with a new US-locale
 * formatter on each call; bad input throws ParseException.
 */
package com.welrovan.jimmyjohns.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ExpiryDateParser {
    @JvmStatic
    @Throws(ParseException::class)
    fun parseExpiryDate(expiryDateString: String): Date {
        val inputFormat = SimpleDateFormat("MM'/'yyyy", Locale.US)
        return inputFormat.parse(expiryDateString)!!
    }
}
