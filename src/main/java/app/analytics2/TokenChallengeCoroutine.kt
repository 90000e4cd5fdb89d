/*
 * Sends the missing-token-after-challenge event, ignoring failures, then flushes the tracker
 * whether or not the send failed.
 */
package app.analytics2

import app.session3.EventType

class TokenChallengeCoroutine(private val tracker: EventTracker) {
    suspend fun run() {
        try {
            tracker.send(EventType.MISSING_TOKEN_AFTER_CHALLENGE_SOLVED)
        } catch (e: Exception) {
        }
        tracker.flush()
    }
}
