/*
 * Exercises StoreHoursHelper against a store whose clock runs at UTC-5, with business hours of
 * 10:00 to 22:00 on two consecutive days and one delivery range that crosses midnight. Each
 * instant is built on the store's clock by at(). The tests show that opening checks convert
 * instants to store time and that a date with any range is not treated as closed now. They also
 * show that order-type hours come from the matching range list, and how labels and quarter-hour
 * slot lists are formed and parsed back.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welrovan.jimmyjohns.api.internal.TimeRange;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneOffset;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
public class StoreHoursHelperTest {
    private static final LocalDate DAY = LocalDate.of(2026, 3, 2);
    private static final TimeRange TODAY = range(DAY, 10, 0, DAY, 22, 0);
    private static final TimeRange TOMORROW = range(DAY.plusDays(1), 10, 0, DAY.plusDays(1), 22, 0);
    private static final TimeRange LATE_DELIVERY = range(DAY, 18, 0, DAY.plusDays(1), 2, 0);
    /**
     * timeZone(-5) matches the offset that at() uses, so at(DAY, 12, 0) is noon on the store's
     * clock.
     */
    private final Store store = new Store.Builder().timeZone(-5).businessHours(Arrays.asList(TODAY, TOMORROW))
            .deliveryHours(Arrays.asList(LATE_DELIVERY)).build();

    private static TimeRange range(LocalDate d1, int h1, int m1, LocalDate d2, int h2, int m2) {
        return new TimeRange(LocalDateTime.of(d1, LocalTime.of(h1, m1)), LocalDateTime.of(d2, LocalTime.of(h2, m2)));
    }

    /** The instant at which the store's clock (UTC-5) shows the given date and time. */
    private static Instant at(LocalDate date, int hour, int minute) {
        return LocalDateTime.of(date, LocalTime.of(hour, minute)).toInstant(ZoneOffset.ofHours(-5));
    }

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensByTheStoresClock() {
        // assertSame shows the helper returns the store's own TimeRange instance.
        assertSame(TODAY, StoreHoursHelper.getCurrentBusinessRange(store, at(DAY, 12, 0)));
        assertFalse(StoreHoursHelper.isBusinessClosed(store, at(DAY, 12, 0)));
        // 14:30 UTC is 9:30 at the store: before opening.
        Instant utcMorning = LocalDateTime.of(DAY, LocalTime.of(14, 30)).toInstant(ZoneOffset.UTC);
        assertTrue(StoreHoursHelper.isBusinessClosed(store, utcMorning));
        assertNull(StoreHoursHelper.getCurrentBusinessRange(store, utcMorning));
    }

    @Test
    public void closedNowFallsBackToARangeOnTheSameDate() {
        // At 23:00 the store is past closing, yet isBusinessClosedNow stays false and pickup
        // counts as open, because DAY still has a business range. Two days on, no range exists and
        // both report closed.
        assertTrue(StoreHoursHelper.isBusinessClosed(store, at(DAY, 23, 0)));
        assertFalse(StoreHoursHelper.isBusinessClosedNow(store, at(DAY, 23, 0)));
        assertTrue(StoreHoursHelper.isOpenForOrderType(store, OrderType.PICKUP, at(DAY, 23, 0)));
        assertTrue(StoreHoursHelper.isBusinessClosedNow(store, at(DAY.plusDays(2), 12, 0)));
        assertTrue(StoreHoursHelper.isClosedForOrderType(store, OrderType.PICKUP, at(DAY.plusDays(2), 12, 0)));
    }

    @Test
    public void hoursOfTheOrderTypeRunAcrossMidnight() {
        Instant oneAm = at(DAY.plusDays(1), 1, 0);
        assertTrue(StoreHoursHelper.hasActiveHoursForOrderType(store, OrderType.DELIVERY, oneAm));
        assertFalse(StoreHoursHelper.hasActiveHoursForOrderType(store, OrderType.PICKUP, oneAm));
        // Exactly 02:00 falls outside, so a range's end is exclusive. At 01:00 pickup is closed,
        // since the store's only other ranges are the business hours, which start at 10:00.
        assertFalse(StoreHoursHelper.hasActiveHoursForOrderType(store, OrderType.DELIVERY, at(DAY.plusDays(1), 2, 0)));
    }

    @Test
    public void labelsShowTheRangeOfTheDayOrClosed() {
        // After closing at 23:00, the business label still shows DAY's range, joined by an em
        // dash. With no range on the date, it reads Closed now.
        assertEquals("10:00 AM \u2014 10:00 PM", StoreHoursHelper.getBusinessHoursLabel(store, at(DAY, 23, 0)));
        assertEquals("Closed now", StoreHoursHelper.getBusinessHoursLabel(store, at(DAY.plusDays(2), 12, 0)));
        Instant oneAm = at(DAY.plusDays(1), 1, 0);
        assertEquals("6:00 PM \u2014 2:00 AM", StoreHoursHelper.getOrderAvailabilityLabel(store, OrderType.DELIVERY, oneAm));
        // Last night's delivery range does not count for the rest of the next day.
        assertEquals("Closed today", StoreHoursHelper.getOrderAvailabilityLabel(store, OrderType.DELIVERY, at(DAY.plusDays(1), 12, 0)));
    }

    @Test
    public void availableDatesListFutureQuarterHoursPerDay() {
        Store small = new Store.Builder().timeZone(-5).businessHours(Arrays.asList(
                range(DAY, 10, 0, DAY, 11, 0), range(DAY, 11, 30, DAY, 11, 45), range(DAY.plusDays(1), 10, 0, DAY.plusDays(1), 10, 40))).build();
        Order order = new Order.Builder().store(small).orderType(OrderType.PICKUP)
                .earliestTime(LocalDateTime.of(DAY, LocalTime.of(10, 0))).build();
        // Now is 10:20 and earliestTime is 10:00, so the 10:15 slot is dropped and the first
        // listed slot starts at 10:30.
        List<ScheduleDate> dates = StoreHoursHelper.getAvailableDates(order, at(DAY, 10, 20));
        assertEquals(2, dates.size());
        assertEquals(DAY, dates.get(0).getDate());
        // A gap of more than 15 minutes between listed slots gets the label between them.
        assertEquals(Arrays.asList("As Soon As Possible", "10:30 AM - 10:45 AM", "10:45 AM - 11:00 AM",
                "As Soon As Possible", "11:30 AM - 11:45 AM"), dates.get(0).getSlots());
        // The next day's range ends at 10:40, so only two slots fit; 10:30 to 10:45 would run past
        // the end.
        assertEquals(Arrays.asList("10:00 AM - 10:15 AM", "10:15 AM - 10:30 AM"), dates.get(1).getSlots());

        // With earliestTime moved to 10:40, the 10:30 slot also goes, and the first slot starts at
        // 10:45, the quarter hour after 10:40.
        Order later = new Order.Builder().copy(order).earliestTime(LocalDateTime.of(DAY, LocalTime.of(10, 40))).build();
        assertEquals(Arrays.asList("As Soon As Possible", "10:45 AM - 11:00 AM", "As Soon As Possible", "11:30 AM - 11:45 AM"),
                StoreHoursHelper.getAvailableDates(later, at(DAY, 10, 20)).get(0).getSlots());
        // Two days after DAY no range remains, so the list is empty rather than holding a lone As
        // Soon As Possible entry.
        assertTrue(StoreHoursHelper.getAvailableDates(order, at(DAY.plusDays(2), 9, 0)).isEmpty());
    }

    @Test
    public void slotLabelsParseBackToTheirStartTime() {
        String slot = StoreHoursHelper.formatTimeSlot(LocalTime.of(19, 0));
        // Slot labels join the start and the start plus 15 minutes with a plain hyphen, unlike the
        // em dash in the hours labels.
        assertEquals("7:00 PM - 7:15 PM", slot);
        assertEquals(LocalTime.of(19, 0), StoreHoursHelper.parseTimeSlot(slot));
        assertNull(StoreHoursHelper.parseTimeSlot("As Soon As Possible"));
        // Text that is not a slot, including a malformed time, parses to null instead of throwing.
        assertNull(StoreHoursHelper.parseTimeSlot("7:0x PM - 7:15 PM"));

        // fromUserSelection combines the date, the slot's start time and the store's UTC-5 offset;
        // the As Soon As Possible label yields an ASAP time instead.
        ScheduledTime picked = ScheduledTime.fromUserSelection(DAY, slot, store);
        assertFalse(picked.isAsap());
        assertEquals(LocalDateTime.of(DAY, LocalTime.of(19, 0)), picked.getZonedDateTime().toLocalDateTime());
        assertEquals(ZoneOffset.ofHours(-5), picked.getZonedDateTime().getZone());
        assertEquals(slot, picked.getDisplayableTimeSlotForOrder());
        assertTrue(ScheduledTime.fromUserSelection(DAY, "As Soon As Possible", store).isAsap());
    }
}
