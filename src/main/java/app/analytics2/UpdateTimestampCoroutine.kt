/*
 * Under the timestamp mutex, sets the caller's flag when the shared last timestamp is old enough,
 * then moves that timestamp to now.
 */
package app.analytics2

import app.analytics.Analytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.withLock

class UpdateTimestampCoroutine(private val flag: Ref.BooleanRef) {
    suspend fun run() {
        Analytics.timestampMutex.withLock {
            var timestamp = System.currentTimeMillis()
            // Refresh once 95% of the five-minute period has passed
            flag.element = (timestamp - Analytics.lastTimestamp) >= (300000L * 0.95)
            // The threshold is 285000 ms: a 290000 ms gap sets the flag and moves the timestamp,
            // while a 200000 ms gap leaves both unchanged.
            if (flag.element) {
                Analytics.lastTimestamp = timestamp
            }
        }
    }
}
