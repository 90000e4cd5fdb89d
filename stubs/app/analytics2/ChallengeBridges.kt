// Stand-in for the bot-defence SDK's challenge handler (the SDK is not served; the vendored
// app/challenge/ChallengeInterceptor calls it). The SDK registers one handler per app id when it
// starts; here `registered` holds the app's one handler, and nothing registers one unless the SDK
// is started.
package app.analytics2

import java.net.URL
import mode.ChallengeMode
import sdk.ChallengeSource
import session.BotSession

abstract class ChallengeBridges {
    /** The SDK's headers for a request to a protected domain. */
    abstract fun buildHeaders(includeToken: Boolean): Map<String, String>

    /** The challenge in a blocked answer's body, or null when the body is no challenge. */
    abstract fun parseChallenge(url: URL, body: String): BotSession?

    /** Shows the challenge; true when the user solved it, false when it was cancelled. */
    abstract suspend fun handleChallenge(challenge: BotSession, url: String, source: ChallengeSource): Boolean

    abstract fun notifyRequest(url: String)

    companion object {
        @JvmField
        var registered: ChallengeBridges? = null

        // Neither the URL nor the mode narrows the choice; gives null until something sets
        // registered.
        @JvmStatic
        fun forUrl(url: URL, mode: ChallengeMode): ChallengeBridges? = registered

        @JvmStatic
        fun forAppId(appId: String): ChallengeBridges? = registered
    }
}
