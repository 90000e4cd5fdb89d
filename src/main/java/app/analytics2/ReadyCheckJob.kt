package app.analytics2

/**
 * Coroutine job: Check readiness state - guard
 * @param owner handler to check
 */
class ReadyCheckJob(
    private val owner: ChallengeHandler,
) {
    suspend fun run() {
        // Skips the check while the policy has no state.
        if (owner.policy.state != null) {
            owner.checkReady()
        }
    }
}
