/*
 * Exercises small helpers under Robolectric: phone number cleaning and formatting, tip and split
 * calculations in CurrencyUtils, span replacement in TextSanitizer, values kept by AppUpdatePrefs
 * and TierCodeStore, and the reduced-motion check. The stored-value test installs the Robolectric
 * application in AppContext before reading anything; the other tests are independent calls.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.Pair;

import com.welrovan.jimmyjohns.api.internal.order.Fee;
import com.welrovan.jimmyjohns.api.internal.order.Ledger;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

    @Test
    public void phoneNumbersAreCleanedAndFormatted() {
        // Non-digits are removed and the extension digits 89 are not kept, leaving the ten-digit
        // number.
        assertEquals("5551234567", PhoneNumbers.cleanPhoneNumber("(555) 123-4567 x89"));
        // Dot-separated input is reformatted into the US pattern with parentheses, a space and a
        // dash.
        assertEquals("(555) 123-4567", PhoneNumbers.formatPhoneNumber("555.123.4567", Locale.US));
    }

    @Test
    public void tipIsPercentOfTippableTotalRoundedToCents() {
        Ledger ledger = new Ledger.Builder().subtotal(10.0).tax(0.8).deliveryCharge(2.0)
                .fees(Arrays.asList(new Fee(1.5, "a"), new Fee(0.5, "b"))).discount(3.0).build();
        // The expected 2.22 is 15% of 14.8, which is subtotal 10.0 plus tax 0.8, delivery 2.0 and
        // fees 1.5 and 0.5, with the 3.0 discount not taken off; the zero delta demands an exact
        // double.
        assertEquals(2.22, CurrencyUtils.calculateTip(ledger, 15.0), 0.0);
        // Values 0.008 apart still count as equal; both round to 1.00 at cents.
        assertTrue(CurrencyUtils.amountsEqual(1.004, 0.996));
    }

    @Test
    public void splitChargesBalanceFirstAndCapsTheCard() {
        // In these cases the third argument's share is taken first, capped at the total, and the
        // first element gets what is left, capped at the second argument: with 20, 100 and 5 the
        // result is 15 and 5.
        Pair<Double, Double> split = CurrencyUtils.splitAmount(20.0, 100.0, 5.0);
        assertEquals(15.0, split.first, 0.0);
        assertEquals(5.0, split.second, 0.0);
        // The third argument, 30, exceeds the total, so it takes all 20 and nothing is left for
        // the first element.
        split = CurrencyUtils.splitAmount(20.0, 10.0, 30.0);
        assertEquals(0.0, split.first, 0.0);
        assertEquals(20.0, split.second, 0.0);
        // With nothing taken by the third argument, the first element is still capped at 10
        // although 20 remains.
        assertEquals(10.0, CurrencyUtils.splitAmount(20.0, 10.0, 0.0).first, 0.0);
    }

    @Test
    public void urlSpansAreReplacedInPlace() {
        SpannableString text = new SpannableString("see terms here");
        // The span covers characters 4 to 9, the word terms.
        text.setSpan(new URLSpan("https://example.com/t"), 4, 9, 0);
        TextSanitizer.replaceUrlSpans(text);
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, spans.length);
        // The URLSpan is swapped for a UrlClickableSpan, itself a URLSpan, with the same URL and
        // bounds, so only one span of that type remains.
        assertTrue(spans[0] instanceof UrlClickableSpan);
        assertEquals("https://example.com/t", spans[0].getURL());
        assertEquals(4, text.getSpanStart(spans[0]));
        assertEquals(9, text.getSpanEnd(spans[0]));
    }

    @Test
    public void storedVersionAndTierCodeReadBack() {
        // The application is installed in AppContext before any stored value is read.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // Before anything is saved, the skipped version reads as an empty string while the tier
        // code reads as null.
        assertEquals("", AppUpdatePrefs.getSkippedUpdateVersion());
        assertEquals(null, TierCodeStore.getLastKnownTierCode());
        AppUpdatePrefs.setSkippedUpdateVersion("5.1");
        TierCodeStore.saveLastKnownTierCode("GOLD");
        assertEquals("5.1", AppUpdatePrefs.getSkippedUpdateVersion());
        assertEquals("GOLD", TierCodeStore.getLastKnownTierCode());
    }

    @Test
    public void motionIsReducedWhenEitherScaleIsZero() {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Robolectric starts each test with animations enabled; zeroing the transition scale alone
        // is then enough for the check to report them disabled.
        assertEquals(false, ReducedMotionUtils.isAnimationDisabled(RuntimeEnvironment.getApplication()));
        Settings.Global.putFloat(resolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 0f);
        assertTrue(ReducedMotionUtils.isAnimationDisabled(RuntimeEnvironment.getApplication()));
    }
}
