/*
 * Error outcomes; HSInterceptor retries only after CHALLENGE_WAS_SOLVED.
 */
package com.dalvitro.mobile_sdk.main

import androidx.annotation.Keep

@Keep
enum class HSBelreMexErrorType {
    UNKNOWN,
    REQUEST_WAS_BLOCKED,
    CHALLENGE_WAS_SOLVED,
    CHALLENGE_WAS_CANCELLED
}
