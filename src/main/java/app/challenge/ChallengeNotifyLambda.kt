/*
 * Tells the challenge handler for the request's URL about the request, only while
 * ChallengeInterceptor.nativeBridge is set.
 */
package app.challenge

import kotlinx.coroutines.CoroutineScope
import mode.ChallengeMode
import okhttp3.Request
import app.analytics2.ChallengeBridges

class ChallengeNotifyLambda(val request: Request) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (ChallengeInterceptor.nativeBridge != null) {
            val url = request.url.toUrl()
            // Nothing happens when no handler matches the URL.
            ChallengeBridges.forUrl(url, ChallengeMode.NATIVE)?.notifyRequest(url.toString())
        }
    }
}
