/*
 * Decides whether a customer may check in for a recent order and records each check-in. Timing
 * tests convert the scheduled time to the device zone and check three spans: more than 5 minutes
 * before it, 90 or more minutes after it, and a window from 65 minutes before to 150 minutes
 * after. recordCheckIn stores a timestamp and a count per order id in PrefsStore. checkInStatus
 * reads both back through CheckInStatusObservable, which emits one CheckInState and completes. So
 * the 3-minute rate limit and 6-minute second window only see check-ins that recordCheckIn saved.
 */
package com.welrovan.jimmyjohns.utils

import app.resources.AppContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.welrovan.jimmyjohns.api.internal.TimeRange
import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime
import com.welrovan.jimmyjohns.api.internal.store.Store
import prefs.PrefsStore
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

object RecentOrderUtils {

    enum class CheckInState {
        STORE_CLOSED,
        TOO_EARLY,
        TOO_LATE,
        RATE_LIMITED,
        FIRST_CHECK_IN_PERMITTED,
        SECOND_CHECK_IN_PERMITTED,
        LATE_SECOND_CHECK_IN_PERMITTED,
        ALREADY_CHECKED_IN;

        /**
         * True for the first check-in state and both second check-in states.
         */
        val isCheckInPermitted: Boolean
            get() = this == FIRST_CHECK_IN_PERMITTED || isSecondCheckInPermitted

        val isSecondCheckInPermitted: Boolean
            get() = this == SECOND_CHECK_IN_PERMITTED ||
                    this == LATE_SECOND_CHECK_IN_PERMITTED
    }

    @JvmStatic
    fun isArrived(order: RecentOrder?): Boolean {
        if (order == null) {
            return false
        }

        return isArrivedOrPickedUp(order.customerArrivalStatus)
    }

    private fun isArrivedOrPickedUp(status: CustomerArrivalStatus): Boolean {
        return status == CustomerArrivalStatus.ARRIVED ||
                status == CustomerArrivalStatus.PICKED_UP
    }

    @JvmStatic
    fun recordCheckIn(recentOrder: RecentOrder) {
        // The count saved next builds on whatever count was stored before this call.
        saveCheckInTimestamp(recentOrder.id)
        saveCheckInCount(recentOrder.id, recentOrder.customerArrivalStatus)
    }

    @JvmStatic
    fun checkInStatus(recentOrder: RecentOrder): Observable<CheckInState> {
        return observeCheckInState(
            recentOrder.store,
            recentOrder.id,
            recentOrder.scheduledTime,
            recentOrder.customerArrivalStatus
        )
    }

    private fun observeCheckInState(
        store: Store,
        orderId: String,
        time: ScheduledTime,
        status: CustomerArrivalStatus
    ): Observable<CheckInState> {
        // The preference reads run synchronously inside subscribeActual, so subscribeOn moves that
        // work and the emission onto the IO scheduler.
        return CheckInStatusObservable(orderId, status, store, time)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun isWithinStoreHours(recentOrder: RecentOrder): Boolean {
        return isWithinOpenHours(
            recentOrder.scheduledTime,
            recentOrder.store
        )
    }

    @JvmStatic
    fun isScheduledWithinDay(recentOrder: RecentOrder): Boolean {
        val orderTime = recentOrder.scheduledTime
            .zonedDateTime
            .withZoneSameInstant(ZoneId.systemDefault())

        val now = ZonedDateTime.now()
        val sessionWindow = now.plusHours(24)

        // Both bounds are strict. At 10:00, an order at 09:00 tomorrow passes, while 10:30
        // tomorrow or 09:59 today does not.
        return now.isBefore(orderTime) &&
                sessionWindow.isAfter(orderTime)
    }

    @JvmStatic
    fun isWithinCheckInGrace(recentOrder: RecentOrder): Boolean {
        return isWithinNinetyMinutes(recentOrder.scheduledTime)
    }

    @JvmStatic
    fun isInNextWindow(recentOrder: RecentOrder): Boolean {
        return isWithinCheckInWindow(recentOrder.scheduledTime)
    }

    @JvmStatic
    fun canCheckIn(recentOrder: RecentOrder): Boolean {
        return canShowCheckIn(
            recentOrder.customerArrivalStatus,
            recentOrder.scheduledTime,
            recentOrder.store
        )
    }

    private fun canShowCheckIn(
        status: CustomerArrivalStatus,
        time: ScheduledTime,
        store: Store
    ): Boolean {
        if (status == CustomerArrivalStatus.NOT_APPLICABLE) {
            return false
        }

        // Check-in is hidden only when all three hold: 90 or more minutes have passed, the time is
        // outside the check-in window, and it is outside current store hours. For a 12:00 order,
        // 13:45 still shows; from 14:30 on, store hours decide.
        if (isWithinNinetyMinutes(time) &&
            !isWithinCheckInWindow(time) &&
            !isWithinOpenHours(time, store)
        ) {
            return false
        }

        return true
    }

    private fun saveCheckInTimestamp(orderId: String) {
        // The zoned ISO format keeps offset and zone, so readCheckInTime parses back the same
        // instant.
        val timestamp = ZonedDateTime.now().format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
        preferences().edit()
            .putString(timestampKey(orderId), timestamp)
            .apply()
    }

    private fun readCheckInTime(orderId: String): ZonedDateTime? {
        val timestamp = preferences()
            .getString(timestampKey(orderId), null) ?: return null

        try {
            return ZonedDateTime.parse(timestamp, DateTimeFormatter.ISO_ZONED_DATE_TIME)
        } catch (e: DateTimeParseException) {
            return null
        }
    }

    private fun saveCheckInCount(orderId: String, status: CustomerArrivalStatus) {
        preferences().edit()
            .putInt(
                countKey(orderId),
                nextCheckInCount(orderId, status)
            )
            .apply()
    }

    private fun readCheckInCount(orderId: String, status: CustomerArrivalStatus): Int {
        // With nothing stored, an ARRIVED order reads as one check-in and a PICKED_UP order as
        // two.
        return preferences()
            .getInt(countKey(orderId), defaultCheckInCount(status))
    }

    private fun defaultCheckInCount(status: CustomerArrivalStatus): Int {
        return when (status) {
            CustomerArrivalStatus.ORDER_PLACED,
            CustomerArrivalStatus.NOT_APPLICABLE ->
                0
            CustomerArrivalStatus.ARRIVED -> 1
            CustomerArrivalStatus.PICKED_UP -> 2
        }
    }

    private fun nextCheckInCount(orderId: String, status: CustomerArrivalStatus): Int {
        // -1 marks "nothing stored". In that case the saved value is the status default itself,
        // not default plus one: an ORDER_PLACED order stores 0 on its first record and 1 on its
        // second.
        val currentCount = preferences().getInt(countKey(orderId), -1)
        if (currentCount == -1) {
            return defaultCheckInCount(status)
        }
        return currentCount + 1
    }

    private fun preferences(): PrefsStore {
        // A new PrefsStore is built from the application context on each call.
        return PrefsStore(AppContext.getApplication().applicationContext)
    }

    private fun isWithinOpenHours(time: ScheduledTime, store: Store): Boolean {
        // toLocalDateTime drops the zone, so the wall-clock time in the order's own zone is
        // compared. Both ends are exclusive, and a null range gives false.
        val localTime = time.zonedDateTime.toLocalDateTime()
        val rightNow = Instant.now()
        val openRange: TimeRange? = StoreHoursHelper.getCurrentBusinessRange(store, rightNow)

        return openRange != null && localTime.isAfter(openRange.start) &&
                localTime.isBefore(openRange.end)
    }

    private fun isWithinCheckInWindow(time: ScheduledTime): Boolean {
        val orderTime = time.zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
        val now = ZonedDateTime.now()
        // A 12:00 order gives a window from 10:55 to 14:30, both ends exclusive.
        val windowStart = orderTime
            .minusMinutes(5)
            .minusHours(1)

        val windowEnd = orderTime
            .plusMinutes(90)
            .plusHours(1)

        return now.isAfter(windowStart) && now.isBefore(windowEnd)
    }

    private fun isWithinNinetyMinutes(time: ScheduledTime): Boolean {
        val orderTime = time.zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
        val now = ZonedDateTime.now()
        val ninetyMinutesBeforeStart = orderTime.plusMinutes(90)
        // Inclusive from scheduled time plus 90 minutes: for 12:00, false at 13:29 and true at
        // 13:30.
        return !now.isBefore(ninetyMinutesBeforeStart)
    }

    private fun isRecentCheckIn(orderId: String): Boolean {
        val now = ZonedDateTime.now()
        val lastCheckInTime = readCheckInTime(orderId) ?: return false
        val threeMinutesAgo = lastCheckInTime.plusMinutes(3)
        // True for 3 minutes after the last saved check-in, and false when none is saved.
        return now.isBefore(threeMinutesAgo)
    }

    private fun isPastFiveMinuteMark(time: ScheduledTime): Boolean {
        if (time.isAsap) {
            return false
        }
        val orderTime = time.zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
        val now = ZonedDateTime.now()
        val minuteTenAfterStart = orderTime.minusMinutes(5)

        // For 12:00, true up to 11:54 and false from 11:55. ASAP orders return false above.
        return now.isBefore(minuteTenAfterStart)
    }

    private fun timestampKey(orderId: String): String {
        // Changing either key prefix makes previously saved check-ins unreadable.
        return "customer_check_in_timestamp_for_order_id_" + orderId
    }

    private fun countKey(orderId: String): String {
        return "customer_check_in_count_for_order_id_" + orderId
    }

    /**
     * Computes the state on subscribe. The Disposable it hands out does nothing on dispose, and
     * onNext and onComplete follow regardless.
     */
    class CheckInStatusObservable(
        private val orderId: String,
        private val status: CustomerArrivalStatus,
        private val store: Store,
        private val time: ScheduledTime
    ) : Observable<CheckInState>() {

        override fun subscribeActual(observer: Observer<in CheckInState>) {
            // The Observable contract asks for onSubscribe before any other signal.
            observer.onSubscribe(Disposable.empty())
            val checkInCount = readCheckInCount(orderId, status)
            val checkedInOnceOrMore = checkInCount > 0
            val checkedInTwiceOrMore = checkInCount >= 2

            val rightNow = Instant.now()
            // Branches are tried in order and the first match wins, so store closure and pickup
            // override all timing.
            val state = when {
                StoreHoursHelper.isBusinessClosed(store, rightNow) -> {
                    CheckInState.STORE_CLOSED
                }

                status === CustomerArrivalStatus.PICKED_UP -> {
                    CheckInState.ALREADY_CHECKED_IN
                }

                isPastFiveMinuteMark(time) -> {
                    CheckInState.TOO_EARLY
                }

                // Scheduled 12:00 with nothing recorded: 13:30 gives TOO_LATE, while 11:57 reaches
                // FIRST_CHECK_IN_PERMITTED.
                !checkedInOnceOrMore && isWithinNinetyMinutes(time) -> {
                    CheckInState.TOO_LATE
                }

                // After exactly one check-in at 12:00, a second is blocked until 12:03.
                checkedInOnceOrMore &&
                        !checkedInTwiceOrMore &&
                        isRecentCheckIn(orderId) -> {
                    CheckInState.RATE_LIMITED
                }

                !checkedInTwiceOrMore &&
                        !isPastFiveMinuteMark(time) &&
                        !isWithinNinetyMinutes(time) -> {
                    if (!checkedInOnceOrMore) {
                        CheckInState.FIRST_CHECK_IN_PERMITTED
                    } else {
                        val now = ZonedDateTime.now()
                        // First check-in at 12:00: now 12:04 gives SECOND, while 12:07 or an
                        // unreadable timestamp gives LATE.
                        val midpointInWindow = readCheckInTime(orderId)
                            ?.plusMinutes(6)

                        if (midpointInWindow != null &&
                            now.isBefore(midpointInWindow)
                        ) {
                            CheckInState.SECOND_CHECK_IN_PERMITTED
                        } else {
                            CheckInState.LATE_SECOND_CHECK_IN_PERMITTED
                        }
                    }
                }

                else -> {
                    // Reached with two or more check-ins, or with one check-in once 90 minutes
                    // have passed.
                    CheckInState.ALREADY_CHECKED_IN
                }
            }

            observer.onNext(state)
            observer.onComplete()
        }

    }
}
