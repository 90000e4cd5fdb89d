/*
 * Modes for automatic interception; HSInterceptor retries only under INTERCEPT_AND_RETRY_REQUEST.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
enum class HSAutomaticInterceptorType {
    NONE,
    INTERCEPT,
    INTERCEPT_WITH_DELAYED_RESPONSE,
    INTERCEPT_AND_RETRY_REQUEST
}
