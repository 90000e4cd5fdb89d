package com.dalvitro.mobile_sdk.main

import androidx.annotation.Keep

/**
 * Result type passed to the handleResponse callback.
 */
@Keep
enum class HSBelreMexChallengeResult {
    SOLVED, // User has solved the challenge.
    CANCELLED // User has cancelled the challenge.
}
