package app.analytics2

import app.rewards.order.CookieLock

/**
 * Coroutine job: Send the given event through the handler
 */
class EventSendJob(
    owner: ChallengeHandler,
    event: CookieLock,
) {
    private val owner: ChallengeHandler = owner
    private val event: CookieLock = event

    /**
     * Sends the handler and event captured when this job was built.
     */
    suspend fun run() = ChallengeHandler.send(owner, event)
}
