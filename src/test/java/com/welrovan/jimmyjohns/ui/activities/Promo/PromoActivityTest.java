/*
 * Fetches the global promo through ContentfulApi for the master environment and passes it to
 * MainTabActivity.startHomeWithPromo from a plain host activity. PromoActivity is built from the
 * first intent that call starts, and the second started intent must target MainTabActivity. Once
 * the texts appear, clicking the star button must start MainTabActivity and finish the promo. It
 * must also leave the same promo no longer displayable. The second test builds a PromoModalData by
 * hand whose weekly window crosses midnight.
 */
package com.welrovan.jimmyjohns.ui.activities.Promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CMS promo opens above Home, and its call to action follows its deep link. */
@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {

    @Test
    public void theCmsPromoShowsAboveHomeAndItsCallToActionOpensItsLink() throws InterruptedException {
        server.BackendServer.shared();
        // blockingFirst waits for the first emission; the assertion below confirms the fetched
        // promo is displayable before any screen is driven.
        PromoModalData promo = new ContentfulApi("master", false).passivelyGetPromoData().blockingFirst().getGlobalPromoModalData();
        assertTrue(promo.isCurrentlyDisplayable());

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabActivity.startHomeWithPromo(splash, promo);
        // Started intents come out in the order they were started: the promo modal first, then
        // MainTabActivity.
        Intent modal = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        PromoActivity activity = Robolectric.buildActivity(PromoActivity.class, modal).setup().get();
        // The texts are bound once the image loads or fails (its host can't be reached here).
        for (int i = 0; i < 100 && activity.getBinding().subtitle.getText().length() == 0; i++) {
            // Each of up to 100 rounds advances the looper clock by 100 ms and sleeps 50 ms of
            // real time, so work on other threads can post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("Cookie week", activity.getBinding().subtitle.getText().toString());
        assertEquals("See the menu", activity.getBinding().starButton.getText());

        activity.getBinding().starButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After the click, the same promo object reports that it is no longer displayable.
        assertFalse(promo.isCurrentlyDisplayable());
    }

    @Test
    public void aPromoDayThatBeganYesterdayStillShowsAfterMidnight() {
        // Starts yesterday at this hour and runs 26 hours, over midnight, so it is on now.
        LocalDateTime now = LocalDateTime.now();
        String yesterday = now.minusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // Minutes are zeroed first, then formatted with ha in the US locale, so 15:37 becomes 3PM.
        String hour = DateTimeFormatter.ofPattern("ha", Locale.US).format(now.toLocalTime().withMinute(0));
        PromoModalData promo = new PromoModalData("p1", "Late night", "Late night", null, null, null, null, "2020-01-01T00:00:00", null,
                new ArrayList<>(List.of("Android")), 0, new ArrayList<>(List.of(yesterday)), hour, 26);
        // For example, at 15:37 on a Tuesday the window runs from Monday 3PM for 26 hours to
        // Tuesday 5PM, which contains the current time.
        assertTrue(promo.isCurrentlyDisplayable());
    }
}
