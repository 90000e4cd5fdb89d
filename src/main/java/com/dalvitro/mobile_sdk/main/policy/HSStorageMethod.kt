/*
 * Storage choices; HSPolicy uses SHARED_PREFERENCES unless changed.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
enum class HSStorageMethod {
    SHARED_PREFERENCES,
    DATA_STORE
}
