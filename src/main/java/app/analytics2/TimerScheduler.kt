/*
 * Under the tracker mutex, creates one Timer per tracker and stores it, then posts a step to the
 * main looper that schedules a one-shot task after 5000 ms.
 */
package app.analytics2

import android.os.Handler
import android.os.Looper
import java.util.Timer
import kotlinx.coroutines.sync.withLock

class TimerScheduler(private val tracker: EventTracker) {
    suspend fun run() {
        tracker.mutex.withLock {
            // The timer is created only once per tracker
            if (tracker.timer != null) return
            try {
                var timer = Timer()
                // The timer is stored before posting, so a repeat call returns early even if the
                // posted step has not run yet.
                tracker.timer = timer
                Handler(Looper.getMainLooper()).post {
                    scheduleAfterDelay(timer, tracker)
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        private fun scheduleAfterDelay(timer: Timer, tracker: EventTracker) {
            timer.schedule(ScheduledTask(tracker), 5000L)
        }
    }
}
