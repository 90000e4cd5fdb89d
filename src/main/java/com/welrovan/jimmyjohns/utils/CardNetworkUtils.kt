/*
 * Turns payment card data into text and drawables: sentences naming accepted or unaccepted card
 * networks, a network detected from a card number by regex, and a label drawable for a payment.
 * Detection walks the private pattern enum in declaration order and converts the matching entry to
 * CreditCardNetwork by name, so both enums must share constant names.
 */
package com.welrovan.jimmyjohns.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.welrovan.jimmyjohns.api.internal.payment.CreditCard
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork
import com.welrovan.jimmyjohns.api.internal.payment.Payment
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType
import app.resources.AppContext
import app.resources.DrawableIds
import app.resources.StringIds2
import java.util.regex.Pattern

object CardNetworkUtils {

    @JvmStatic
    fun getAcceptedNetworksMessage(cardNetworks: List<CreditCardNetwork>): String {
        return buildNetworksMessage(cardNetworks, StringIds2.acceptedNetworksPrefix)
    }

    @JvmStatic
    fun getUnacceptedNetworksMessage(cardNetworks: List<CreditCardNetwork>): String {
        return buildNetworksMessage(cardNetworks, StringIds2.unacceptedNetworksPrefix)
    }

    /**
     * Appends network names to the localized prefix. One name gets " cards.", two are joined by "
     * and ", and three or more are comma-separated with "and" before the last; e.g. Visa, Amex,
     * Discover gives "Visa, Amex, and Discover." An empty list leaves only the prefix and a
     * trailing space.
     */
    private fun buildNetworksMessage(cardNetworks: List<CreditCardNetwork>, @StringRes messageId: Int): String {
        var message = AppContext.getStringById(messageId) + " "

        when (cardNetworks.size) {
            1 -> message += cardNetworks[0].displayName + " cards."
            2 -> message += cardNetworks[0].displayName + " and " + cardNetworks[1].displayName + "."
            else -> {
                for (i in cardNetworks.indices) {
                    val displayName = cardNetworks[i].displayName
                    when (i) {
                        cardNetworks.size - 1 -> message += "and $displayName."
                        else -> message += "$displayName, "
                    }
                }
            }
        }
        return message
    }

    private enum class CardNetworkPattern(pattern: String?) {
        UNKNOWN(null),
        VISA("^4[0-9]{12}(?:[0-9]{3}){0,2}$"),
        MASTERCARD("^(?:5[1-5]|2(?!2([01]|20)|7(2[1-9]|3))[2-7])\\d{14}$"),
        AMEX("^3[47][0-9]{13}$"),
        DISCOVER("^6(?:011|[45][0-9]{2})[0-9]{12}$");

        /**
         * Each pattern is compiled once when the enum is initialized; UNKNOWN has none and so
         * never matches.
         */
        val pattern: Pattern? = if (pattern != null) Pattern.compile(pattern) else null
    }

    @JvmStatic
    fun detectCardNetwork(cardNumber: String): CreditCardNetwork{
        CardNetworkPattern.values().forEach {
            // The whole string must match, so only bare digits qualify; e.g. a 15-digit number
            // starting with 34 matches AMEX.
            if(it.pattern?.matcher(cardNumber)?.matches() == true) {
                return CreditCardNetwork.valueOf(it.name)
            }
        }

        return CreditCardNetwork.UNKNOWN
    }

    @DrawableRes
    @JvmStatic
    fun getPaymentLabelRes(payment: Payment): Int {
        // Credit cards get an icon by network and other payments by type. Unmatched types yield 0,
        // while unmatched networks fall back to the default label.
        return if (payment is CreditCard){
            getNetworkLabelRes(payment.network)
        } else {
            getPaymentTypeLabelRes(payment.type)
        }
    }
    @DrawableRes
    private fun getPaymentTypeLabelRes(paymentType: PaymentType): Int {
        return when (paymentType) {
            PaymentType.CASH         -> DrawableIds.paymentLabelCash
            PaymentType.GIFT_CARD    -> DrawableIds.paymentLabelGiftCard
            PaymentType.MOBILE_PAY   -> DrawableIds.paymentLabelMobilePay
            else         -> 0
        }
    }
    @DrawableRes
    private fun getNetworkLabelRes(cardNetwork: CreditCardNetwork): Int {
        return when (cardNetwork) {
            CreditCardNetwork.AMEX        -> DrawableIds.paymentLabelAmex
            CreditCardNetwork.DISCOVER    -> DrawableIds.paymentLabelDiscover
            CreditCardNetwork.MASTERCARD  -> DrawableIds.paymentLabelMastercard
            CreditCardNetwork.VISA        -> DrawableIds.paymentLabelVisa
            else        -> DrawableIds.paymentLabelDefault
        }
    }
}
