/*
 * Runs CardScanner's readiness check and card scan against a plain Robolectric activity and
 * records every callback in a list. The readiness check must give a plain false result and leave
 * the shared support level at UNKNOWN. The scan must end in a single onError whose message starts
 * with a fixed prefix.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardScannerTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own activity and an
     * empty result list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks append here in call order, so comparing the whole list also proves that no other
     * callback ran.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void notReadyToPayLeavesSupportUnknown() {
        CardScanner.checkReadyToPay(new CardScanner.ReadyToPayCallback() {
            @Override public void onResult(boolean supported) { results.add("result " + supported); }
            @Override public void onUnavailable() { results.add("unavailable"); }
        }, activity);
        // The main looper is idled before the list is read so that callbacks posted to it have
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[result false]", results.toString());
        // INSTANCE is shared, so the level read here is the singleton's, not one tied to this
        // call.
        assertEquals(CardScanner.SupportLevel.UNKNOWN, CardScanner.INSTANCE.getSupportLevel());
    }

    @Test
    public void failedScanReportsAnError() {
        CardScanner.INSTANCE.startCardScan(new CardScanner.CardScanCallback() {
            @Override public void onSuccess(PaymentCardRecognitionIntentResponse response) { results.add("success"); }
            @Override public void onError(JimmyJohnsException error) { results.add(error.getMessage()); }
        }, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // Only the start of the message is compared, since the rest varies with the failure; the
        // message also serves as the assertion message.
        assertTrue(results.get(0), results.get(0).startsWith("Google Pay card scanning unavailable: "));
    }
}
