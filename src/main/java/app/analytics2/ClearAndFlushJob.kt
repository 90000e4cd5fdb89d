/*
 * Clears the handler's pending value under its mutex, then launches a detached coroutine that
 * drains queued events and sends them for the stored user id; run does not wait for the send.
 */
package app.analytics2

import app.preferences.PrefKey
import app.rewards.order.CookieLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine job: Clear the pending value, then send the collected events for the stored user id
 */
class ClearAndFlushJob(
    private val outer: ChallengeHandler,
) {
    suspend fun run() {
        val mutex = outer.mutex
        mutex.lock()
        try {
            outer.pending = null
        } finally {
            mutex.unlock()
        }

        CoroutineScope(of.f1_2.a()).launch {
            val preferences = outer.preferences
            val userId = preferences.read(PrefKey.USER_ID, outer.policy.token) ?: return@launch
            // A missing or empty id returns before draining, so the events stay queued.
            if (userId.length <= 0) return@launch

            val events = ArrayList<String>()
            val eventMutex = outer.mutex
            eventMutex.lock()
            try {
                // Copy and clear happen under one lock, and the send waits until after unlock.
                events.addAll(outer.events)
                outer.events.clear()
            } finally {
                eventMutex.unlock()
            }
            if (events.isNotEmpty()) {
                ChallengeHandler.send(outer, CookieLock(userId, null, events))
            }
        }
    }
}
