/*
 * Runs the tracker's initial check from inside a suspending call.
 */
package app.analytics2

class InitialCheckCoroutine(private val tracker: EventTracker) {
    suspend fun run() {
        tracker.initialCheck()
    }
}
