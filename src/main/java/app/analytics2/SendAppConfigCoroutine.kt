/*
 * Builds session metadata from the tracker state, app id, version, device id and the
 * send-app-config event type, then hands it to the sender as session data, swallowing errors.
 */
package app.analytics2

import app.session3.EventType
import app.session3.LocalDate
import app.session3.SessionData
import app.session3.SessionMetadata

class SendAppConfigCoroutine(private val tracker: EventTracker, private val appId: String, private val appVersion: String, private val deviceId: String, private val sender: LocalDate) {
    suspend fun run() {
        try {
            val metadata = SessionMetadata(tracker.state, appId, appVersion, deviceId, EventType.SEND_APP_CONFIG_ACTIVITY)
            sender.send(SessionData(metadata))
        } catch (e: Exception) {
        }
    }
}
