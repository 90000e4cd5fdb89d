/*
 * Checks CardNetworkUtils: network detection from raw card numbers, the accepted and unaccepted
 * network sentences, and the drawable chosen for a payment's label. The detection cases pair
 * recognized numbers with near misses that differ only in prefix or length. The message and label
 * checks need string and drawable resources, so they install the application in AppContext first.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Expiration;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.AppContext;
import app.resources.DrawableIds;

@RunWith(RobolectricTestRunner.class)
public class CardNetworkUtilsTest {

    /**
     * The number is passed as the assertion message, so a failure names the exact input.
     */
    private static void assertNetwork(CreditCardNetwork expected, String... numbers) {
        for (String number : numbers) {
            assertEquals(number, expected, CardNetworkUtils.detectCardNetwork(number));
        }
    }

    @Test
    public void detectsNetworksByPrefixAndLength() {
        // A leading 4 is Visa at 16, 13 and 19 digits.
        assertNetwork(CreditCardNetwork.VISA, "4111111111111111", "4222222222222", "4111111111111111110");
        // Prefixes 51 and 55 count, as do both ends of the 2221 to 2720 range, all at 16 digits.
        assertNetwork(CreditCardNetwork.MASTERCARD, "5105105105105100", "5555555555554444", "2221000000000009", "2720990000000007");
        // Prefixes 37 and 34 at 15 digits.
        assertNetwork(CreditCardNetwork.AMEX, "378282246310005", "341111111111111");
        // Prefixes 6011, 644 and 65 at 16 digits.
        assertNetwork(CreditCardNetwork.DISCOVER, "6011111111111117", "6445644564456445", "6500000000000002");
    }

    @Test
    public void rejectsNearMissesAsUnknown() {
        // Rejected inputs are an empty string, Visa prefixes at 14 and 18 digits, 2220 and 2721
        // just outside the range, prefix 56, an Amex prefix at 14 digits and prefix 6012. A Visa
        // number written with spaces is also rejected, so separators are not stripped.
        assertNetwork(CreditCardNetwork.UNKNOWN, "", "41111111111111", "411111111111111111",
                "2220990000000000", "2721000000000000", "5605105105105100", "37828224631000",
                "6012111111111117", "4111 1111 1111 1111");
    }

    @Test
    public void networkMessagesListNamesAndLabelsFollowThePayment() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        List<CreditCardNetwork> all = Arrays.asList(CreditCardNetwork.VISA, CreditCardNetwork.MASTERCARD, CreditCardNetwork.AMEX);
        // One network reads as a plain sentence, two are joined with and, and three use commas
        // with a final comma before and.
        assertEquals("We accept Visa cards.", CardNetworkUtils.getAcceptedNetworksMessage(all.subList(0, 1)));
        assertEquals("We do not accept Visa and Mastercard.", CardNetworkUtils.getUnacceptedNetworksMessage(all.subList(0, 2)));
        assertEquals("We accept Visa, Mastercard, and American Express.", CardNetworkUtils.getAcceptedNetworksMessage(all));

        Expiration expiration = new Expiration(1, 2030);
        // The label follows the payment: an Amex card gets the Amex label, an UNKNOWN network
        // falls back to the default, and cash has its own label.
        assertEquals(DrawableIds.paymentLabelAmex, CardNetworkUtils.getPaymentLabelRes(
                new NewCreditCard(CreditCardNetwork.AMEX, "378282246310005", "1234", expiration, null, false)));
        assertEquals(DrawableIds.paymentLabelDefault, CardNetworkUtils.getPaymentLabelRes(
                new NewCreditCard(CreditCardNetwork.UNKNOWN, "1234", "123", expiration, null, false)));
        assertEquals(DrawableIds.paymentLabelCash, CardNetworkUtils.getPaymentLabelRes(new Cash()));
    }
}
