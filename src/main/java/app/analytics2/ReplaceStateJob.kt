package app.analytics2

import kotlinx.coroutines.sync.Mutex

/**
 * Coroutine job: Replace the policy's cached state under the handler's lock
 * @param outer handler whose policy is updated
 * @param state new cached state
 */
class ReplaceStateJob(
    private val outer: ChallengeHandler,
    private val state: HashMap<Any?, Any?>,
) {
    suspend fun run() {
        val mutex: Mutex = outer.mutex
        // Uses the handler's mutex so this swap never interleaves with other holders.
        mutex.lock()
        try {
            // Stores the given map itself as the cache.
            outer.policy.cache = state
        } finally {
            mutex.unlock()
        }
    }
}
