package app.analytics2

import app.session3.EventType
import java.util.Date

class BackgroundTimeoutCoroutine(private val tracker: EventTracker) {
    suspend fun run() {
        var state = tracker.state
        // A zero retry count triggers a full sync instead of the return event.
        if (state.getRetryCount() == 0) {
            tracker.sync()
            return
        }
        // Without a stored state, no event is sent.
        if (state.getState() != null) {
            try {
                // Resend only if the app stayed in the background for more than a minute
                if (state.getLastUpdated() + 60000L < Date().getTime()) {
                    tracker.send(EventType.APP_RETURNS_FROM_BACKGROUND)
                }
            } catch (e: Exception) {
            }
        }
    }
}
