package com.welrovan.jimmyjohns.utils

import app.resources.AppContext
import bf.a_2
import ce.n_2
import ce.u_2
import com.welrovan.jimmyjohns.api.internal.TimeRange
import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime
import com.welrovan.jimmyjohns.api.internal.store.Store
import prefs.PrefsStore
import xg.q_2
import xg.t_2
import zg.b_2

/**
 * Check-in decisions read per-order data from preferences and compare the scheduled time with the
 * current clock, so results change over time for the same order.
 */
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
         * True for the first check-in and for both kinds of second check-in.
         */
        val isCheckInPermitted: Boolean
            get() = this == FIRST_CHECK_IN_PERMITTED || isSecondCheckInPermitted

        val isSecondCheckInPermitted: Boolean
            get() = this == SECOND_CHECK_IN_PERMITTED ||
                    this == LATE_SECOND_CHECK_IN_PERMITTED
    }

    @JvmStatic
    fun isArrived(order: RecentOrder?): Boolean {
        // A missing order counts as not arrived.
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
        // The timestamp is written before the count. A second check-in's state is measured from
        // this timestamp.
        saveCheckInTimestamp(recentOrder.id)
        saveCheckInCount(recentOrder.id, recentOrder.customerArrivalStatus)
    }

    @JvmStatic
    fun checkInStatus(recentOrder: RecentOrder): n_2<CheckInState> {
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
    ): n_2<CheckInState> {
        // The state is worked out when subscribed, not here, so each subscription reads fresh
        // preferences and clock values.
        return CheckInStatusObservable(orderId, status, store, time)
            .subscribeOn(a_2.c())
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
            .b0(q_2.t())

        val now = t_2.H()
        val sessionWindow = now.Q(24)

        return now.r(orderTime) &&
                sessionWindow.q(orderTime)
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
        // NOT_APPLICABLE orders never show check-in. For all other orders it is hidden only when
        // all three time and hours checks agree.
        if (status == CustomerArrivalStatus.NOT_APPLICABLE) {
            return false
        }

        if (isWithinNinetyMinutes(time) &&
            !isWithinCheckInWindow(time) &&
            !isWithinOpenHours(time, store)
        ) {
            return false
        }

        return true
    }

    private fun saveCheckInTimestamp(orderId: String) {
        val timestamp = t_2.H().n(b_2.p)
        preferences().edit()
            .putString(timestampKey(orderId), timestamp)
            .apply()
    }

    private fun readCheckInTime(orderId: String): t_2? {
        // A missing or unparseable timestamp yields null, which later checks treat as no earlier
        // check-in.
        val timestamp = preferences()
            .getString(timestampKey(orderId), null) ?: return null

        try {
            return t_2.O(timestamp, b_2.p)
        } catch (e: zg.e_2) {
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

    /**
     * If no count has been stored, it is taken from the status: ARRIVED counts as one check-in and
     * PICKED_UP as two.
     */
    private fun readCheckInCount(orderId: String, status: CustomerArrivalStatus): Int {
        return preferences()
            .getInt(countKey(orderId), defaultCheckInCount(status))
    }

    private fun defaultCheckInCount(status: CustomerArrivalStatus): Int {
        // This `when` lists every status, so adding a new status fails to compile until it is
        // mapped here.
        return when (status) {
            CustomerArrivalStatus.ORDER_PLACED,
            CustomerArrivalStatus.NOT_APPLICABLE ->
                0
            CustomerArrivalStatus.ARRIVED -> 1
            CustomerArrivalStatus.PICKED_UP -> 2
        }
    }

    private fun nextCheckInCount(orderId: String, status: CustomerArrivalStatus): Int {
        // -1 marks "never stored". The first write stores the status default rather than default
        // plus one. For example, with ARRIVED and nothing stored it writes 1, and the next call
        // writes 2.
        val currentCount = preferences().getInt(countKey(orderId), -1)
        if (currentCount == -1) {
            return defaultCheckInCount(status)
        }
        return currentCount + 1
    }

    private fun preferences(): PrefsStore {
        // A new PrefsStore is built on each call, so nothing is cached between reads and writes.
        return PrefsStore(AppContext.getApplication().applicationContext)
    }

    private fun isWithinOpenHours(time: ScheduledTime, store: Store): Boolean {
        val localTime = time.zonedDateTime.u()
        val rightNow = xg.e_2.v()
        val openRange: TimeRange? = StoreHoursHelper.currentRange(store, rightNow)

        // With no current opening range the order counts as outside store hours.
        return openRange != null && localTime.q(openRange.start) &&
                localTime.r(openRange.end)
    }

    private fun isWithinCheckInWindow(time: ScheduledTime): Boolean {
        val orderTime = time.zonedDateTime.b0(q_2.t())
        val now = t_2.H()
        val windowStart = orderTime
            .G(5)
            .F(1)

        val windowEnd = orderTime
            .R(90)
            .Q(1)

        return now.q(windowStart) && now.r(windowEnd)
    }

    private fun isWithinNinetyMinutes(time: ScheduledTime): Boolean {
        val orderTime = time.zonedDateTime.b0(q_2.t())
        val now = t_2.H()
        val ninetyMinutesBeforeStart = orderTime.R(90)
        return !now.r(ninetyMinutesBeforeStart)
    }

    private fun isRecentCheckIn(orderId: String): Boolean {
        val now = t_2.H()
        val lastCheckInTime = readCheckInTime(orderId) ?: return false
        val threeMinutesAgo = lastCheckInTime.R(3)
        return now.r(threeMinutesAgo)
    }

    private fun isPastFiveMinuteMark(time: ScheduledTime): Boolean {
        // ASAP orders never take the TOO_EARLY branch.
        if (time.isAsap) {
            return false
        }
        val orderTime = time.zonedDateTime.b0(q_2.t())
        val now = t_2.H()
        val minuteTenAfterStart = orderTime.G(5)

        return now.r(minuteTenAfterStart)
    }

    private fun timestampKey(orderId: String): String {
        // The prefix and order id make up the stored key. Changing the prefix orphans timestamps
        // that were already saved.
        return "customer_check_in_timestamp_for_order_id_" + orderId
    }

    private fun countKey(orderId: String): String {
        return "customer_check_in_count_for_order_id_" + orderId
    }

    /**
     * Emits exactly one CheckInState and then completes.
     */
    class CheckInStatusObservable(
        private val orderId: String,
        private val status: CustomerArrivalStatus,
        private val store: Store,
        private val time: ScheduledTime
    ) : n_2<CheckInState>() {

        override fun subscribeActual(observer: u_2<in CheckInState>) {
            // With a count of 1, only the second check-in remains. With 2 or more, no further
            // check-in is allowed.
            val checkInCount = readCheckInCount(orderId, status)
            val checkedInOnceOrMore = checkInCount > 0
            val checkedInTwiceOrMore = checkInCount >= 2

            val rightNow = xg.e_2.v()
            // Branch order decides which state wins. A closed store overrides everything, and
            // PICKED_UP comes before any time check.
            val state = when {
                StoreHoursHelper.isClosed(store, rightNow) -> {
                    CheckInState.STORE_CLOSED
                }

                status === CustomerArrivalStatus.PICKED_UP -> {
                    CheckInState.ALREADY_CHECKED_IN
                }

                isPastFiveMinuteMark(time) -> {
                    CheckInState.TOO_EARLY
                }

                !checkedInOnceOrMore && isWithinNinetyMinutes(time) -> {
                    CheckInState.TOO_LATE
                }

                // Rate limiting applies only between the first and second check-in.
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
                        val now = t_2.H()
                        // This reads the same stored timestamp that isRecentCheckIn uses. A
                        // missing timestamp falls through to LATE_SECOND_CHECK_IN_PERMITTED.
                        val midpointInWindow = readCheckInTime(orderId)
                            ?.R(6)

                        if (midpointInWindow != null &&
                            now.r(midpointInWindow)
                        ) {
                            CheckInState.SECOND_CHECK_IN_PERMITTED
                        } else {
                            CheckInState.LATE_SECOND_CHECK_IN_PERMITTED
                        }
                    }
                }

                else -> {
                    // Reached when two or more check-ins are recorded or no earlier branch
                    // matched.
                    CheckInState.ALREADY_CHECKED_IN
                }
            }

            observer.onNext(state)
            observer.onComplete()
        }

    }
}
