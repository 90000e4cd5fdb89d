/*
 * Flushes every tracker's pending data while holding the shared analytics mutex, so the whole loop
 * runs under one lock.
 */
package app.analytics2

/**
 * Coroutine job: Flush all pending trackers
 */
class FlushAllJob {
    suspend fun run() {
        val mutex = Analytics.mutex
        mutex.lock()
        try {
            for (tracker in Analytics.trackers) {
                tracker.flushPending()
            }
        } finally {
            mutex.unlock()
        }
    }
}
