/*
 * Wraps an OkHttp call with bot-challenge handling that is controlled by two static fields. When
 * `bridge` is set, headers built by the handler for the request URL are added before the call
 * proceeds. After a failed response, its body is read once and parsed for a challenge; the thread
 * then blocks while a handler, chosen by app id or URL, resolves it. The caller gets the response,
 * rebuilt with a new body on failure, paired with the JSON report text or null.
 */
package app.challenge

import kotlinx.coroutines.runBlocking
import mode.ChallengeMode
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import app.analytics2.ChallengeBridges
import sdk.ChallengeSource
import session.BotSession

abstract class ChallengeInterceptor {
    companion object {
        /**
         * Only checked for null: a non-null value turns on header building and challenge parsing,
         * while the handlers themselves come from ChallengeBridges lookups.
         */
        @JvmField
        var bridge: ChallengeBridges? = null

        /**
         * A non-null value turns on challenge resolution here and request notification in
         * ChallengeNotifyLambda.
         */
        @JvmField
        var nativeBridge: ChallengeBridges? = null

        /**
         * Adds the challenge headers to the request. When the response is not successful,
         * its body is checked for a challenge, which is resolved, and the body is replaced
         * by a JSON error report.
         */
        @JvmStatic
        fun intercept(request: Request, chain: Interceptor.Chain): Pair<Response, String?> {
            val newRequest = request.newBuilder()
            // Null when bridge is unset, so no headers are added; an unmatched URL gives an empty
            // map instead.
            val headers: Map<String, String>? = if (bridge != null) {
                val requestUrl = request.url.toUrl()
                ChallengeBridges.forUrl(requestUrl, ChallengeMode.NATIVE)?.buildHeaders(true) ?: HashMap()
            } else {
                null
            }

            // header() replaces any earlier value with the same name.
            headers?.forEach { (key, value) ->
                newRequest.header(key, value)
            }

            val response = chain.proceed(newRequest.build())
            val url = request.url
            // Successful responses are returned untouched with a null report.
            if (!response.isSuccessful) {
                var bodyContent: String? = null
                // Any exception while reading, parsing or resolving gives a null report, but
                // bodyContent keeps whatever was already read.
                val blockedReport: JSONObject? = try {
                    val body = response.body
                    if (body == null) {
                        null
                    } else {
                        // string() consumes the body, so the response must be rebuilt with a fresh
                        // body below; the text is saved first so a later failure doesn't lose it.
                        val content = body.string()
                        bodyContent = content
                        val challenge: BotSession? = if (bridge != null) {
                            val challengeUrl = url.toUrl()
                            ChallengeBridges.forUrl(challengeUrl, ChallengeMode.NATIVE)
                                ?.parseChallenge(challengeUrl, content)
                        } else {
                            null
                        }

                        if (challenge != null) {
                            var outcome: Boolean? = null
                            // Resolves the challenge synchronously; null when there is no native bridge
                            runBlocking {
                                outcome = if (nativeBridge == null) {
                                    null
                                } else {
                                    val challengeUrl = url.toUrl()
                                    // The app id handler wins over the URL handler; finding
                                    // neither gives false, reported the same as a cancelled
                                    // challenge.
                                    val handler = challenge.appId?.let { ChallengeBridges.forAppId(it) }
                                        ?: ChallengeBridges.forUrl(challengeUrl, ChallengeMode.NATIVE)
                                    handler?.handleChallenge(challenge, challengeUrl.toString(), ChallengeSource.INTERCEPTOR)
                                        ?: false
                                }
                            }

                            val report = JSONObject()
                            // For example, with nativeBridge unset, outcome stays null and only
                            // the plain blocked message is stored.
                            report.putOpt(
                                "px_error",
                                when (outcome) {
                                    true -> "The request was blocked by HUMAN; The user solved the challenge"
                                    false -> "The request was blocked by HUMAN; The challenge was cancelled"
                                    null -> "The request was blocked by HUMAN"
                                }
                            )
                            report
                        } else {
                            null
                        }
                    }
                } catch (e: Exception) {
                    null
                }

                // The report wins, then the original text; a null body ends up as an empty body.
                val newBody: ResponseBody = when {
                    blockedReport != null -> blockedReport.toString().toResponseBody()
                    bodyContent != null -> bodyContent!!.toResponseBody()
                    else -> "".toResponseBody()
                }

                // The second value holds the same JSON text as the new body, or null when no
                // challenge was found.
                return Pair(response.newBuilder().body(newBody).build(), blockedReport?.toString())
            }

            return Pair(response, null)
        }
    }
}
