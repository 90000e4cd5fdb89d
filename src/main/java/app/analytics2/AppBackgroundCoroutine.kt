/*
 * Tells the tracker to send the app-went-to-background event immediately.
 */
package app.analytics2

import app.session3.EventType

class AppBackgroundCoroutine(private val tracker: EventTracker) {
    suspend fun run() {
        tracker.sendImmediately(EventType.APP_WENT_TO_BACKGROUND)
    }
}
