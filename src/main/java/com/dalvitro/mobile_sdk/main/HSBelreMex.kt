/*
 * Links the host app's network layer to the challenge flow. It supplies request headers,
 * recognises challenge responses, forwards custom parameters, and builds and parses error bodies.
 * headersForURLRequest returns the tracker's headers when a tracker exists, and otherwise a
 * fallback set that needs no tracker. canHandleResponse and handleResponse parse a body the same
 * way: it must be a CaptchaResponse with a capToken and an app id. handleResponse then hands the
 * response and the caller's callback to a BotChallengeNotifier job. errorBody and errorType map
 * the same three messages in opposite directions, so the strings in both must stay identical.
 */
package com.dalvitro.mobile_sdk.main

import analytics.Analytics
import app.analytics2.BotChallengeNotifier
import app.analytics2.ReplaceStateJob
import androidx.annotation.Keep
import challenge.CaptchaResponse
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.DalviTroErrorType
import app.enums.RequestHeaderKey
import app.enums.RequestHeaderValue
import of.f1_2
import of.i_2
import of.q0_2
import org.json.JSONException
import org.json.JSONObject

@Keep
object HSBelreMex {

    var delegate: HSBelreMexDelegate? = null

    fun headersForURLRequest(appId: String?): HashMap<String, String> {
        // Any exception from starting or from the tracker is swallowed, and the method falls
        // through to the fallback headers.
        try {
            Analytics.ensureStarted(appId)
            Analytics.getTracker(appId)?.headers(true)?.let {
                return it
            }
        } catch (_: Exception) {}
        // Fallback headers when no tracker is available
        val headers = hashMapOf(
            RequestHeaderKey.PX_OS.getKey() to RequestHeaderValue.PX_ANDROID_VALUE.getValue(),
            RequestHeaderKey.PX_MOBILE_SDK_VERSION.getKey() to DalviTro.sdkVersion(),
            RequestHeaderKey.PX_UUID.getKey() to Analytics.referenceId,
        )

        val authorization = hashMapOf(
            RequestHeaderKey.PX_AUTHORIZATION.getKey() to RequestHeaderValue.PX_AUTHORIZATION_NO_TOKEN.getValue(),
        )
        // Merge both maps; non-null values of the same key are joined
        val merged = LinkedHashMap<String, String>()
        // When a key is in only one map, setOfNotNull yields one value and joinToString returns it
        // unchanged. If both maps held the key, distinct values would be joined with ", " and
        // equal values would appear once.
        for (key in headers.keys + authorization.keys) {
            merged[key] = setOfNotNull(headers[key], authorization[key]).toList().joinToString()
        }
        return merged
    }

    fun canHandleResponse(response: String): Boolean {
        val captchaResponse = try {
            // Malformed JSON, or a body without capToken, yields null. In that case the method
            // returns false instead of throwing.
            CaptchaResponse(JSONObject(response)).takeIf { it.capToken != null }
        } catch (_: Exception) { null }

        return captchaResponse != null && captchaResponse.appId != null
    }

    fun handleResponse(response: String, callback: ((HSBelreMexChallengeResult) -> Unit)?): Boolean {
        val captchaResponse = try {
            CaptchaResponse(JSONObject(response)).takeIf { it.capToken != null }
        } catch (_: Exception) { null }

        if (captchaResponse != null) {
            val appId = captchaResponse.appId
            if (appId != null) {
                Analytics.getTracker(appId)?.let {
                    i_2.d(q0_2.a(f1_2.a()), null, null, BotChallengeNotifier(it, captchaResponse, callback, null), 3, null)
                }
                // Returns true once the body has an app id, even when no tracker exists for that
                // id. In that case no job is queued, and nothing here invokes the callback.
                return true
            }
        }
        return false
    }

    @Throws(Exception::class)
    fun setCustomParameters(parameters: HashMap<String, String>, appId: String?) {
        Analytics.ensureStarted(appId)
        val tracker = Analytics.getTracker(appId) ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())

        val paramsMapped = hashMapOf<String, String>()

        for ((key, value) in parameters) {
            // Only custom_param1 through custom_param10 pass. custom_param0, custom_param11 and
            // any other keys are dropped without error.
            if (key.matches(Regex("^custom_param([1-9]|10)\$"))) {
                paramsMapped[key] = value
            }
        }

        i_2.f(null, ReplaceStateJob(tracker, paramsMapped, null), 1, null)
    }

    fun challengeReferenceId() = Analytics.referenceId

    @Throws(JSONException::class)
    fun errorBody(type: HSBelreMexErrorType): String {
        // UNKNOWN, or any other type, gives an empty string. errorType maps that back to UNKNOWN,
        // because JSONObject("") throws and the catch handles it.
        return when(type) {
            HSBelreMexErrorType.REQUEST_WAS_BLOCKED -> {
                JSONObject().apply {
                    putOpt("px_error", "The request was blocked by HUMAN")
                }.toString()
            }
            HSBelreMexErrorType.CHALLENGE_WAS_SOLVED -> {
                JSONObject().apply {
                    putOpt("px_error", "The request was blocked by HUMAN; The user solved the challenge")
                }.toString()
            }
            HSBelreMexErrorType.CHALLENGE_WAS_CANCELLED -> {
                JSONObject().apply {
                    putOpt("px_error", "The request was blocked by HUMAN; The challenge was cancelled")
                }.toString()
            }
            else -> ""
        }
    }

    fun errorType(response: String): HSBelreMexErrorType {
        return try {
            val json = JSONObject(response)
            // getString throws when px_error is missing. That case and malformed JSON both reach
            // the catch and return UNKNOWN.
            when(json.getString("px_error")) {
                "The request was blocked by HUMAN" -> HSBelreMexErrorType.REQUEST_WAS_BLOCKED
                "The request was blocked by HUMAN; The user solved the challenge" -> HSBelreMexErrorType.CHALLENGE_WAS_SOLVED
                "The request was blocked by HUMAN; The challenge was cancelled" -> HSBelreMexErrorType.CHALLENGE_WAS_CANCELLED
                else -> HSBelreMexErrorType.UNKNOWN
            }
        } catch (_: Exception) {
            HSBelreMexErrorType.UNKNOWN
        }
    }
}
