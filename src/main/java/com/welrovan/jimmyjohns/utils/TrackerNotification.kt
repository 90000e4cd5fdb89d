package com.welrovan.jimmyjohns.utils

import android.content.Intent
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate
import com.welrovan.jimmyjohns.api.olo.models.OloFirebaseTrackerMessageData
import app.session.SessionManager

/**
 * The [TrackerNotification] captures the information needed to both load and display information
 * for the order tracker or the rewards messages.
 *
 * Notifications can come from within the application, such as from an order tracker update,
 * and from outside the application, such as from an OS notification intent.
 */
class TrackerNotification(
    val source: NotificationSource?,
    val update: OrderTrackerUpdate?,
    private val session: SessionManager
) {

    /**
     * A null source marks a notification that could not be identified from its intent.
     */
    enum class NotificationSource {
        ORDER_TRACKER,
        REWARDS_MESSAGES
    }

    /**
     * Invalid notifications reach the listener only as onBlankEvent, never as a tracker
     * update.
     */
    fun dispatch(listener: DeepLinkListener) {
        if (!isValid()) {
            listener.onBlankEvent()
            return
        }
        when (source) {
            NotificationSource.ORDER_TRACKER -> {
                // isValid already requires a non-null update here. This fallback only satisfies
                // null checks.
                update?.let { listener.openOrderTracker(it) } ?: listener.onBlankEvent()
            }
            NotificationSource.REWARDS_MESSAGES -> listener.openMainTab()
            else -> listener.onBlankEvent()
        }
    }

    fun isValid(): Boolean {
        // A null source is never valid.
        return when (source ?: return false) {
            // A tracker update counts only when its most progressed state is known. UNKNOWN is
            // treated like a missing update.
            NotificationSource.ORDER_TRACKER -> update != null && update.mostProgressedState != OrderTrackerState.UNKNOWN
            NotificationSource.REWARDS_MESSAGES -> true
        }
    }

    companion object {
        @JvmStatic
        fun fromIntent(intent: Intent, session: SessionManager): TrackerNotification {
            // With both present, the orderTracker extra wins over the REWARDS_MESSAGES flag. With
            // neither, or with no extras, the source is null, so dispatch reports it invalid.
            val extras = intent.extras
            return if (extras != null) {
                if (extras.containsKey("orderTracker")) {
                    buildFromOrderTracker(intent, session)
                } else if (intent.getBooleanExtra("REWARDS_MESSAGES", false)) {
                    fromRewards(session)
                } else {
                    TrackerNotification(null, null, session)
                }
            } else {
                TrackerNotification(null, null, session)
            }
        }

        /**
         * Builds an order tracker notification from the extras of a notification intent.
         */
        private fun buildFromOrderTracker(
            intent: Intent,
            session: SessionManager
        ): TrackerNotification {
            val extrasBundle = intent.extras
            // Reached only from fromIntent after extras were checked for null. The tracker data is
            // read from the whole bundle.
            val update: OrderTrackerUpdate = OloFirebaseTrackerMessageData(extrasBundle!!).toOrderTrackerUpdate()
            return TrackerNotification(NotificationSource.ORDER_TRACKER, update, session)
        }

        /**
         * Build a new TrackerNotification that is specifically configured for updating the
         * order tracker.
         */
        @JvmStatic
        fun fromUpdate(
            orderTrackerUpdate: OrderTrackerUpdate,
            session: SessionManager
        ): TrackerNotification {
            // Not checked here. An update in the UNKNOWN state is rejected later by isValid.
            return TrackerNotification(NotificationSource.ORDER_TRACKER, orderTrackerUpdate, session)
        }

        /**
         * Build a new TrackerNotification that is specifically configured for showing the
         * rewards messages.
         */
        @JvmStatic
        fun fromRewards(session: SessionManager): TrackerNotification {
            // Rewards notifications never carry an update and are always valid.
            return TrackerNotification(NotificationSource.REWARDS_MESSAGES, null, session)
        }
    }
}
