/*
 * Sends the scheduled token-update event through the tracker, ignoring any exception it throws.
 */
package app.analytics2

import app.session3.EventType

class ScheduledUpdateTokenCoroutine(private val tracker: EventTracker) {
    suspend fun run() {
        try {
            tracker.send(EventType.TOKEN_SCHEDULED_UPDATE)
        } catch (e: Exception) {
        }
    }
}
