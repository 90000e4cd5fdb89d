package app.analytics2

import app.session3.EventType

/**
 * Coroutine job: Report scheduled event - see usages
 */
class ScheduledReportSender {
    suspend fun run() {
        // Reports one SCHEDULED_REPORT each time run is called.
        Analytics.report(EventType.SCHEDULED_REPORT)
    }
}
