/*
 * Keeps one string under a single key in a private SharedPreferences file. saveDefaultPayment
 * writes a fixed name for cash or mobile-pay payments and removes the key for any other or null
 * payment. getLastPaymentType turns the stored name back into a PaymentType through
 * PaymentType.fromName. Writes use apply, so they are committed asynchronously.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.SharedPreferences
import com.welrovan.jimmyjohns.api.internal.payment.Payment
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType
import app.resources.AppContext

/**
 * Convenience methods for persisting the user's last used payment type.
 */
object DefaultPaymentStore {

    private const val KEY_LAST_PAYMENT_USED = "LastPaymentUsed"

    private fun preferences(): SharedPreferences {
        return AppContext.getApplication().applicationContext.getSharedPreferences("DefaultPayment", Context.MODE_PRIVATE)
    }

    /**
     * Clear any stored payment types.
     */
    @JvmStatic
    fun clearLastPaymentType() {
        preferences().edit()
                .remove(KEY_LAST_PAYMENT_USED)
                .apply()
    }

    @JvmStatic
    fun getLastPaymentType(): PaymentType? {
        // An absent key returns null without calling fromName; for a present key the result is
        // whatever fromName gives for the stored name.
        return if (preferences().contains(KEY_LAST_PAYMENT_USED)) {
            PaymentType.fromName(preferences().getString(KEY_LAST_PAYMENT_USED, ""))
        } else null
    }

    @JvmStatic
    fun saveDefaultPayment(payment: Payment?) {
        when (payment?.type) {
            PaymentType.CASH -> storeLastPaymentName("Cash")
            // The round trip works only if fromName accepts the stored names "Cash" and "Google
            // Pay".
            PaymentType.MOBILE_PAY -> storeLastPaymentName("Google Pay")
            else -> clearLastPaymentType()
        }
    }

    private fun storeLastPaymentName(paymentName: String) {
        preferences().edit()
                .putString(KEY_LAST_PAYMENT_USED, paymentName)
                .apply()
    }
}
