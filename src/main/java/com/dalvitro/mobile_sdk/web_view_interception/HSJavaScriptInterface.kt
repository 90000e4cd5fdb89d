/*
 * Receives event JSON from WebView JavaScript and parses it into an event. It passes the event to
 * the bridge's listener, skipping consecutive events of the same type.
 */
package com.dalvitro.mobile_sdk.web_view_interception

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import webevents.BotEventParser
import webevents.EventBridge

import org.json.JSONObject

@Keep
class HSJavaScriptInterface {
    /**
     * Holds lastEvent and the listener across calls.
     */
    internal val _internal = EventBridge()

    @JavascriptInterface
    public fun handleEvent(eventJson: String) {
        val bridge = _internal
        try {
            val event = BotEventParser.parse(JSONObject(eventJson))
            // A null parse result is dropped without touching lastEvent.
            if (event != null) {
                val lastEvent = bridge.lastEvent
                // Only forward an event whose type differs from the previous one
                if (lastEvent == null || lastEvent.type != event.type) {
                    // lastEvent updates even when no listener is set, so the types A, A, B forward
                    // A and then B.
                    bridge.lastEvent = event
                    bridge.listener?.onEvent(event)
                }
            }
        } catch (e: Exception) {
            // Malformed event JSON is ignored
        }
    }
}
