package com.welrovan.jimmyjohns.utils

import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.welrovan.jimmyjohns.api.internal.order.Order
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork
import com.welrovan.jimmyjohns.api.internal.payment.FiservGooglePay
import com.welrovan.jimmyjohns.api.internal.payment.GooglePay
import com.welrovan.jimmyjohns.api.internal.payment.VantivGooglePay
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Utility to create a [JSONObject] that contains the necessary information to configure the Google Pay API to display a
 * dialog that collects and tokenizes payment data using the Google Pay API.
 */
object GooglePayRequestBuilder {
    /**
     * Request fields shared by every request: Google Pay API version 2.0. The same object is
     * written to and returned by buildPaymentData and isReadyToPay.
     */
    private val baseRequest = JSONObject("""{ "apiVersion": 2, "apiVersionMinor": 0 }""".trimMargin())
    /**
     * Both authentication methods are offered: plain card numbers and device cryptogram tokens.
     */
    private val authMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    /**
     * Parameters for card payment method request.
     */
    private fun buildCardPaymentMethod(allowedCardNetworks: JSONArray): JSONObject {
        val cardPaymentMethodParameters = JSONObject()
        cardPaymentMethodParameters.put("allowedAuthMethods", authMethods)
        cardPaymentMethodParameters.put("allowedCardNetworks", allowedCardNetworks)
        // A billing address is always required, in the MIN format set below.
        cardPaymentMethodParameters.put("billingAddressRequired", true)

        val billingAddressParameters = JSONObject()
        billingAddressParameters.put("format", "MIN") // MIN = Name, city and postal code
        cardPaymentMethodParameters.put("billingAddressParameters", billingAddressParameters)

        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put("parameters", cardPaymentMethodParameters)

        return cardPaymentMethod
    }

    /**
     * Parameters for a payment method type (CARD) request.
     */
    @Throws(JSONException::class)
    fun buildPaymentMethod(orderId: String, googlePay: GooglePay, cardNetworks: List<CreditCardNetwork>): JSONObject {
        // Network names keep the order of cardNetworks. An empty list yields an empty
        // allowedCardNetworks array.
        val cardNetworkStrings = JSONArray()
        cardNetworks.forEach {
            cardNetworkStrings.put(it.cardNetworkName)
        }
        val cardPaymentMethod = buildCardPaymentMethod(cardNetworkStrings)
        // Only the payment request carries a tokenization spec. The readiness check in
        // isReadyToPay builds the card method without one.
        cardPaymentMethod.put("tokenizationSpecification", buildTokenizationSpec(orderId, googlePay))
        return cardPaymentMethod
    }

    /**
     * Builds a request to retrieve order payment authorization from Google Pay.
     *
     * @return Google Pay API payment data request object, or null if it could not be built.
     */
    fun buildPaymentData(
        order: Order,
        googlePay: GooglePay,
        cardNetworks: List<CreditCardNetwork>
    ): JSONObject? {
        val orderTotal = order.getLedger().total.toString()
        return try {
            // Each call overwrites these keys on the shared baseRequest and returns that same
            // object rather than a copy.
            baseRequest.put("allowedPaymentMethods", JSONArray().put(buildPaymentMethod(order.getId(), googlePay, cardNetworks)))
            baseRequest.put("transactionInfo", buildTransactionInfo(orderTotal))
            // Merchant name appears on the Google Pay payment sheet.
            baseRequest.put("merchantInfo", JSONObject(mapOf("merchantName" to "Sample Sandwich Shop")))
            baseRequest.put("shippingAddressRequired", false)
            baseRequest
        } catch (e: JSONException) {
            // Only JSONException maps to null. Other exceptions from the builders reach the
            // caller.
            null
        }
    }

    /**
     * Provides Google Pay API with the payment gateway tokenization specification.
     */
    @Throws(JSONException::class)
    fun buildTokenizationSpec(orderId: String, googlePay: GooglePay): JSONObject {
        // Vantiv requires orderId to be at least 25 characters, or substring throws
        // StringIndexOutOfBoundsException, which the JSONException handlers do not catch.
        // GooglePay types other than Vantiv and Fiserv get empty parameters.
        val tokenizationSpecificationParameters = when (googlePay) {
            is VantivGooglePay -> JSONObject(
                mapOf(
                    "gateway" to googlePay.gateway,
                    "gatewayMerchantId" to googlePay.gatewayMerchantId,
                    // Vantiv-specific gateway parameters; order and transaction ids use the first 25 characters of the order id
                    "vantiv:merchantPayPageId" to googlePay.merchantPayPageId,
                    "vantiv:merchantOrderId" to orderId.substring(0, 25),
                    "vantiv:merchantTransactionId" to orderId.substring(0, 25),
                    "vantiv:merchantReportGroup" to googlePay.merchantReportGroup
                )
            )
            is FiservGooglePay -> JSONObject(
                mapOf(
                    "gateway" to googlePay.gateway,
                    "gatewayMerchantId" to googlePay.gatewayMerchantId
                )
            )
            else -> JSONObject()
        }

        val tokenizationSpec = JSONObject()
        // PAYMENT_GATEWAY tells Google Pay to tokenize for the gateway named in the parameters.
        tokenizationSpec.put("type", "PAYMENT_GATEWAY")
        tokenizationSpec.put("parameters", tokenizationSpecificationParameters)
        return tokenizationSpec
    }

    /**
     * Provides Google Pay API with a payment total and currency information.
     */
    @Throws(JSONException::class)
    fun buildTransactionInfo(price: String): JSONObject {
        val transactionInfo = JSONObject()
        // The price string is passed through unchanged. Status, country and currency are fixed to
        // a final US dollar total.
        transactionInfo.put("totalPrice", price)
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("countryCode", "US")
        transactionInfo.put("currencyCode", "USD")
        return transactionInfo
    }

    /**
     * Asks Google Pay whether the user can pay with one of the supported card networks.
     */
    fun isReadyToPay(paymentsClient: PaymentsClient): Task<Boolean>? {
        // The readiness check uses this fixed network list, not the networks passed to
        // buildPaymentMethod.
        val cardPaymentMethod = buildCardPaymentMethod(JSONArray(listOf("VISA", "MASTERCARD", "AMEX", "DISCOVER")))
        return try {
            baseRequest.put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
            // IsReadyToPayRequest is built from the JSON text, so the shared request is serialized
            // here.
            val isReadyToPayRequest = IsReadyToPayRequest.fromJson(baseRequest.toString())
            paymentsClient.isReadyToPay(isReadyToPayRequest)
        } catch (e: JSONException) {
            null
        }
    }
}
