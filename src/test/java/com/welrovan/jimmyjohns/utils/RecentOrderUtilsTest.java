/*
 * Exercises RecentOrderUtils' check-in rules: the state checkInStatus emits from the scheduled
 * time, the arrival status, the store's business hours and any earlier check-in, plus the windows
 * that decide whether an order is shown or can be checked in. Orders are built relative to the
 * current time, so every window is measured from now. Check-in records persist in AppContext
 * preferences under a key ending in the order id, so each case uses its own id to avoid sharing
 * that state.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrovan.jimmyjohns.api.internal.TimeRange;
import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.RecentOrderUtils.CheckInState;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
public class RecentOrderUtilsTest {
    /**
     * Taken once when the class loads; business hours are built around it with time zone 0, so
     * store hours and the UTC clock agree.
     */
    private static final LocalDateTime NOW_UTC = LocalDateTime.now(ZoneOffset.UTC);
    private final Store open = storeOpenAround(NOW_UTC);

    /**
     * Hours run from three hours before to three hours after the given time, so a store built
     * around yesterday is closed now.
     */
    private static Store storeOpenAround(LocalDateTime time) {
        return new Store.Builder().timeZone(0)
                .businessHours(Arrays.asList(new TimeRange(time.minusHours(3), time.plusHours(3)))).build();
    }

    /**
     * A negative minutesFromNow schedules the order in the past; asap marks it as an
     * as-soon-as-possible order.
     */
    private RecentOrder order(String id, Store store, CustomerArrivalStatus status, long minutesFromNow, boolean asap) {
        return new RecentOrder.Builder().id(id).store(store).customerArrivalStatus(status)
                .scheduledTime(new ScheduledTime(ZonedDateTime.now().plusMinutes(minutesFromNow), asap)).build();
    }

    private static CheckInState state(RecentOrder order) {
        // checkInStatus returns an observable; blockingFirst waits for its first emitted state.
        return RecentOrderUtils.checkInStatus(order).blockingFirst();
    }

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void checkInOpensFiveMinutesBeforeAndClosesNinetyAfter() {
        CustomerArrivalStatus placed = CustomerArrivalStatus.ORDER_PLACED;
        // Worked: 3 minutes ahead is inside the five-minute lead, 30 ahead is too early unless the
        // order is asap, and 91 minutes past is beyond the ninety-minute limit.
        assertEquals(CheckInState.FIRST_CHECK_IN_PERMITTED, state(order("a", open, placed, 3, false)));
        assertEquals(CheckInState.TOO_EARLY, state(order("b", open, placed, 30, false)));
        assertEquals(CheckInState.FIRST_CHECK_IN_PERMITTED, state(order("c", open, placed, 30, true)));
        assertEquals(CheckInState.TOO_LATE, state(order("d", open, placed, -91, false)));
        // A picked-up order counts as already checked in whatever its time.
        assertEquals(CheckInState.ALREADY_CHECKED_IN, state(order("e", open, CustomerArrivalStatus.PICKED_UP, 0, false)));
        // Hours centred on yesterday do not include now, so the store is reported closed even
        // though the order's time is fine.
        assertEquals(CheckInState.STORE_CLOSED, state(order("f", storeOpenAround(NOW_UTC.minusDays(1)), placed, 0, false)));
        assertTrue(state(order("g", open, placed, 0, false)).isCheckInPermitted());
    }

    @Test
    public void secondCheckInIsRateLimitedThenClosedAfterTwo() {
        RecentOrder arrived = order("h", open, CustomerArrivalStatus.ARRIVED, 0, false);
        // An arrived order with no stored check-in gets the late second check-in state; each
        // recordCheckIn moves it on, to RATE_LIMITED after one and ALREADY_CHECKED_IN after two.
        assertEquals(CheckInState.LATE_SECOND_CHECK_IN_PERMITTED, state(arrived));
        RecentOrderUtils.recordCheckIn(arrived);
        assertEquals(CheckInState.RATE_LIMITED, state(arrived));
        RecentOrderUtils.recordCheckIn(arrived);
        assertEquals(CheckInState.ALREADY_CHECKED_IN, state(arrived));
        assertTrue(RecentOrderUtils.isArrived(arrived));
        assertFalse(RecentOrderUtils.isArrived(null));

        // Between three and six minutes after the first check-in; an unreadable time counts as none.
        String fourMinutesAgo = ZonedDateTime.now().minusMinutes(4).format(DateTimeFormatter.ISO_ZONED_DATE_TIME);
        // The timestamp is an ISO zoned date-time string under the per-order key that
        // checkInStatus reads.
        AppContext.getPreferences().edit().putString("customer_check_in_timestamp_for_order_id_p", fourMinutesAgo)
                .putString("customer_check_in_timestamp_for_order_id_q", "yesterday").apply();
        assertEquals(CheckInState.SECOND_CHECK_IN_PERMITTED, state(order("p", open, CustomerArrivalStatus.ARRIVED, 0, false)));
        assertEquals(CheckInState.LATE_SECOND_CHECK_IN_PERMITTED, state(order("q", open, CustomerArrivalStatus.ARRIVED, 0, false)));
    }

    @Test
    public void visibilityWindows() {
        CustomerArrivalStatus placed = CustomerArrivalStatus.ORDER_PLACED;
        // Within a day means from now up to 24 hours ahead: 60 minutes qualifies, while 25 hours
        // ahead or one minute past does not.
        assertTrue(RecentOrderUtils.isScheduledWithinDay(order("i", open, placed, 60, false)));
        assertFalse(RecentOrderUtils.isScheduledWithinDay(order("j", open, placed, 25 * 60, false)));
        assertFalse(RecentOrderUtils.isScheduledWithinDay(order("k", open, placed, -1, false)));
        // 90 minutes past is still within the grace, while 91 was already too late above.
        assertTrue(RecentOrderUtils.isWithinCheckInGrace(order("l", open, placed, -90, false)));
        // An arrival status of NOT_APPLICABLE rules out check-in even at the scheduled time.
        assertFalse(RecentOrderUtils.canCheckIn(order("m", open, CustomerArrivalStatus.NOT_APPLICABLE, 0, false)));
        assertTrue(RecentOrderUtils.canCheckIn(order("n", open, placed, 0, false)));
    }
}
