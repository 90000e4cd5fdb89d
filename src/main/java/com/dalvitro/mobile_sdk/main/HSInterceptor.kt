/*
 * Routes OkHttp requests through ChallengeInterceptor when a session manager exists and the URL's
 * handler accepts native requests. All other requests pass straight down the chain. For routed
 * requests, it launches a notification coroutine and runs the challenge interception. It may then
 * run that interception a second time, depending on the session policy and the result payload.
 */
package com.dalvitro.mobile_sdk.main

import androidx.annotation.Keep

import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType

import app.challenge.ChallengeInterceptor

import session.SessionManager

import source.RequestSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import of.f1_2

import okhttp3.Interceptor
import okhttp3.Response

@Keep
class HSInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // This stays false when no session manager is set or no handler matches the URL.
        var automaticallyInterceptable = false
        if (ChallengeInterceptor.sessionManager != null) {
            val url = chain.request().url.toUrl()
            val handler = SessionManager.handlerFor(url, RequestSource.NATIVE)
            automaticallyInterceptable = handler?.canIntercept(url, RequestSource.NATIVE) ?: false
        }

        if (!automaticallyInterceptable) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        // The launch does not block, so intercept returns without waiting for this notification.
        CoroutineScope(f1_2.a()).launch {
            DalviTro.BD.notifyNativeRequest(request)
        }
        // The payload is only read below, as a string, to decide on a retry.
        val (interceptedResponse, resultPayload) = ChallengeInterceptor.intercept(request, chain)

        // Retry once when the challenge was solved and the policy asks for a retry
        val shouldRetryRequest =
            if (ChallengeInterceptor.sessionManager != null) {
                val url = request.url.toUrl()
                val originalRequestResponse = resultPayload.toString()
                // The handler is looked up again from the URL instead of reusing the one from the
                // first check.
                val handler = SessionManager.handlerFor(url, RequestSource.NATIVE)
                if (handler != null) {
                    val session = handler.session
                    // All three conditions must hold. For example, INTERCEPT_AND_RETRY_REQUEST
                    // with a solved challenge but doctorAppPolicy enabled gives no retry.
                    session.policy.automaticInterceptorPolicy.interceptorType ==
                        HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST &&
                        DalviTro.BD.errorType(originalRequestResponse) ==
                        HSBelreMexErrorType.CHALLENGE_WAS_SOLVED &&
                        !session.policy.doctorAppPolicy.enabled
                } else {
                    false
                }
            } else {
                false
            }

        return if (shouldRetryRequest) {
            // The retry's payload is dropped and no further retry follows, whatever it returns.
            ChallengeInterceptor.intercept(request, chain).first
        } else {
            interceptedResponse
        }
    }
}
