/*
 * Calls the tracker's static callWithConfig, passing this tracker and the given config object.
 */
package app.analytics2

import app.rewards.order.CookieLock

class CallWithConfigCoroutine(private val tracker: EventTracker, private val config: CookieLock) {
    suspend fun run() {
        EventTracker.callWithConfig(tracker, config)
    }
}
