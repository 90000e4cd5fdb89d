package app.analytics2

import app.session3.EventType

/**
 * Coroutine job: Report first touch event - see usages
 */
class FirstTouchReporter {
    suspend fun run() {
        // Reports one FIRST_TOUCH_EVENT each time run is called.
        Analytics.report(EventType.FIRST_TOUCH_EVENT)
    }
}
