/*
 * Checks, under Robolectric with AppContext set to the test application, which payment type
 * DefaultPaymentStore reports after each kind of save.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.api.internal.payment.VantivGooglePay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
public class DefaultPaymentStoreTest {
    @Test
    public void cashAndGooglePayAreRememberedAndOtherPaymentsClearIt() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // A fresh test application has nothing stored, so the getter starts at null.
        assertNull(DefaultPaymentStore.getLastPaymentType());
        DefaultPaymentStore.saveDefaultPayment(new Cash());
        assertEquals(PaymentType.CASH, DefaultPaymentStore.getLastPaymentType());
        // Saving a VantivGooglePay records MOBILE_PAY, overwriting the earlier CASH.
        DefaultPaymentStore.saveDefaultPayment(new VantivGooglePay("scheme", "merchant", "page", "group"));
        assertEquals(PaymentType.MOBILE_PAY, DefaultPaymentStore.getLastPaymentType());
        // Saving null clears the stored type instead of keeping the previous one.
        DefaultPaymentStore.saveDefaultPayment(null);
        assertNull(DefaultPaymentStore.getLastPaymentType());
    }
}
