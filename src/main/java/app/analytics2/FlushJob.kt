package app.analytics2

/**
 * Coroutine job: Flush collected events
 * @param owner handler whose events are flushed
 */
class FlushJob(
    private val owner: ChallengeHandler,
) {
    /**
     * Delegates to the handler and returns whatever flushEvents returns.
     */
    suspend fun run() = owner.flushEvents()
}
