/*
 * Keeps WebView-related flags and web root domain sets keyed by app id. copy duplicates both flags
 * and re-adds every entry into a new map.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSHybridAppPolicy {
    /**
     * Defaults to allowing JavaScript evaluation and not supporting external WebViews.
     */
    var allowJavaScriptEvaluation = true
    var supportExternalWebViews = false

    private val webRootDomains = HashMap<String, Set<String>>()

    internal fun hasWebRootDomainSet(): Boolean {
        // This is true once any app id has an entry, even an empty one. For example,
        // setWebRootDomains(emptySet(), "a") makes it true.
        return webRootDomains.isNotEmpty()
    }

    fun setWebRootDomains(domains: Set<String>, appId: String) {
        webRootDomains[appId] = domains
    }

    internal fun webRootDomains(appId: String): Set<String> {
        // A missing app id yields an empty set.
        return webRootDomains[appId] ?: setOf()
    }

    internal fun copy(): HSHybridAppPolicy {
        return HSHybridAppPolicy().also {
            it.allowJavaScriptEvaluation = allowJavaScriptEvaluation
            it.supportExternalWebViews = supportExternalWebViews
            webRootDomains.forEach { entry ->
                it.setWebRootDomains(entry.value, entry.key)
            }
        }
    }
}
