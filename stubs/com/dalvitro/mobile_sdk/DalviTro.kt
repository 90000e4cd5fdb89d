// Stand-in for the bot-defence SDK's entry class (renamed DalviTro; only its vendored pieces are in
// the tree). BD is a stand-in type rather than the in-tree HSBelreMex, which drags in much of the
// SDK. No challenge is ever run: errorType only reads the response it is given.
package com.dalvitro.mobile_sdk

import android.app.Application
import com.dalvitro.mobile_sdk.main.HSBelreMexErrorType
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import org.json.JSONObject

object DalviTro {

    /** The SDK would start protecting the policy's domains here; the stand-in registers nothing. */
    fun start(application: Application, appId: String, policy: HSPolicy) {
    }

    /** The SDK would hook its challenge handling into the web view here; the stand-in adds nothing. */
    fun setupWebView(webView: android.webkit.WebView, client: android.webkit.WebViewClient) {
    }

    @JvmStatic
    fun getBD() = BD

    object BD {
        fun errorType(response: String): HSBelreMexErrorType {
            val error = try { JSONObject(response).optString("px_error") } catch (_: Exception) { "" }
            return when {
                error.endsWith("; The challenge was cancelled") -> HSBelreMexErrorType.CHALLENGE_WAS_CANCELLED
                error.endsWith("; The user solved the challenge") -> HSBelreMexErrorType.CHALLENGE_WAS_SOLVED
                error.startsWith("The request was blocked by ") -> HSBelreMexErrorType.REQUEST_WAS_BLOCKED
                else -> HSBelreMexErrorType.UNKNOWN
            }
        }
    }
}
