/*
 * Normalizes phone numbers: text after the first "x" is dropped and separators are stripped, then
 * the result is formatted for the locale's country, or the raw input is returned if formatting
 * yields null.
 */
package com.welrovan.jimmyjohns.utils

import android.telephony.PhoneNumberUtils
import java.util.Locale

object PhoneNumbers {
    private fun removeSeparators(input: String): String {
        return PhoneNumberUtils.stripSeparators(input)
    }

    @JvmStatic
    fun formatPhoneNumber(phoneNumber: String, locale: Locale): String {
        val cleanNum = cleanPhoneNumber(phoneNumber)
        return PhoneNumberUtils.formatNumber(cleanNum, locale.country) ?: phoneNumber
    }

    @JvmStatic
    fun cleanPhoneNumber(phoneNumber: String): String {
        // For example, "555-123-4567x89" splits to "555-123-4567" and becomes "5551234567".
        return removeSeparators(phoneNumber.split("x")[0])
    }
}
