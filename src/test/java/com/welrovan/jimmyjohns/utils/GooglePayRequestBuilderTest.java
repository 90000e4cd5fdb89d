/*
 * Inspects the JSON that GooglePayRequestBuilder produces for Google Pay: the payment data request
 * with its total, currency, card networks and tokenization spec, and the gateway parameters that
 * differ between VantivGooglePay and FiservGooglePay. The order id is long enough that the cut to
 * a fixed-length merchant order id can be seen.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.welrovan.jimmyjohns.api.internal.order.Ledger;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.FiservGooglePay;
import com.welrovan.jimmyjohns.api.internal.payment.VantivGooglePay;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class GooglePayRequestBuilderTest {
    /**
     * 36 characters long, more than the 25 kept for the merchant order id.
     */
    private static final String ORDER_ID = "0123456789abcdefghijklmnopqrstuvwxyz";

    private static Order order(String id) {
        // The last Ledger argument, 12.5, is what the request reports as totalPrice.
        return new Order.Builder().id(id).ledger(new Ledger(0, 0, 11, Collections.emptyList(), 1, 0, 12.5)).build();
    }

    @Test
    public void paymentDataCarriesTotalNetworksAndVantivGateway() throws Exception {
        JSONObject request = GooglePayRequestBuilder.INSTANCE.buildPaymentData(order(ORDER_ID),
                new VantivGooglePay("scheme", "merchant", "page", "group"),
                Arrays.asList(CreditCardNetwork.VISA, CreditCardNetwork.AMEX));
        assertEquals(2, request.getInt("apiVersion"));
        // The total is sent as a string, so 12.5 becomes "12.5".
        assertEquals("12.5", request.getJSONObject("transactionInfo").getString("totalPrice"));
        assertEquals("USD", request.getJSONObject("transactionInfo").getString("currencyCode"));
        assertFalse(request.getBoolean("shippingAddressRequired"));
        JSONObject card = request.getJSONArray("allowedPaymentMethods").getJSONObject(0);
        // Card networks keep the order of the list passed in.
        assertEquals("[\"VISA\",\"AMEX\"]", card.getJSONObject("parameters").getJSONArray("allowedCardNetworks").toString());
        JSONObject spec = card.getJSONObject("tokenizationSpecification");
        assertEquals("PAYMENT_GATEWAY", spec.getString("type"));
        JSONObject params = spec.getJSONObject("parameters");
        assertEquals("vantiv", params.getString("gateway"));
        assertEquals("merchant", params.getString("gatewayMerchantId"));
        assertEquals("page", params.getString("vantiv:merchantPayPageId"));
        // The merchant order id is the first 25 characters of the order id.
        assertEquals(ORDER_ID.substring(0, 25), params.getString("vantiv:merchantOrderId"));
        assertEquals("group", params.getString("vantiv:merchantReportGroup"));
    }

    @Test
    public void fiservSpecHasOnlyGatewayAndVantivNeedsLongOrderId() throws Exception {
        JSONObject params = GooglePayRequestBuilder.INSTANCE
                .buildTokenizationSpec("short", new FiservGooglePay("scheme", "merchant")).getJSONObject("parameters");
        // The FiservGooglePay spec holds only the gateway name and merchant id, with none of the
        // vantiv-prefixed keys.
        assertEquals("{\"gateway\":\"olo\",\"gatewayMerchantId\":\"merchant\"}", params.toString());
        // The VantivGooglePay spec takes a fixed 25-character prefix, so an id shorter than that
        // ("short" has 5) throws StringIndexOutOfBoundsException; order ids must have at least 25
        // characters.
        assertThrows(StringIndexOutOfBoundsException.class, () -> GooglePayRequestBuilder.INSTANCE
                .buildTokenizationSpec("short", new VantivGooglePay("s", "m", "p", "g")));
    }
}
