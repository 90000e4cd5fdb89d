/*
 * Under the tracker mutex, clears the dirty flag and moves every registered listener into a local
 * list, then tells each one the enabled value after the lock is released.
 */
package app.analytics2

import app.listeners.Listener
import kotlinx.coroutines.sync.withLock

class NotifyListenersCoroutine(private val tracker: EventTracker, private val enabled: Boolean) {
    suspend fun run() {
        var pending = ArrayList<Listener>()
        tracker.mutex.withLock {
            tracker.state.dirty = false
            for (item in tracker.listeners) {
                pending.add(item)
            }
            tracker.listeners.clear()
        }
        // The list was emptied under the lock, so each listener is notified once.
        for (item in pending) {
            item.onEnabledChanged(enabled)
        }
    }
}
