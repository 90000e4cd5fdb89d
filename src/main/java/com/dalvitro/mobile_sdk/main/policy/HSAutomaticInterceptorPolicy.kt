/*
 * Holds the automatic interception mode and a domain set per app id. copy builds a new policy with
 * the same mode and a new map holding the same set instances.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSAutomaticInterceptorPolicy {
    /**
     * Defaults to INTERCEPT.
     */
    var interceptorType: HSAutomaticInterceptorType = HSAutomaticInterceptorType.INTERCEPT

    private val interceptedDomains = HashMap<String, Set<String>>()

    internal fun interceptedDomains(appId: String): Set<String> {
        // An unknown app id yields an empty set, never null.
        return interceptedDomains[appId] ?: setOf()
    }

    fun setInterceptedDomains(domains: Set<String>, appId: String) {
        // Calling again for the same appId replaces the earlier set instead of merging with it.
        interceptedDomains[appId] = domains
    }

    internal fun copy(): HSAutomaticInterceptorPolicy {
        return HSAutomaticInterceptorPolicy().also {
            it.interceptorType = this.interceptorType
            this.interceptedDomains.forEach { entry ->
                it.setInterceptedDomains(entry.value, entry.key)
            }
        }
    }
}
