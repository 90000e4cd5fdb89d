/*
 * Groups the hybrid, interception, doctor-app and detection sub-policies with a storage method and
 * a sharing flag. HSInterceptor reads interceptorType and doctorAppPolicy.enabled from here.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSPolicy {
    var hybridAppPolicy: HSHybridAppPolicy = HSHybridAppPolicy()
    var automaticInterceptorPolicy: HSAutomaticInterceptorPolicy = HSAutomaticInterceptorPolicy()
    var doctorAppPolicy: HSDoctorAppPolicy = HSDoctorAppPolicy()
    var detectionPolicy: HSDetectionPolicy = HSDetectionPolicy()
    /**
     * Defaults to SHARED_PREFERENCES.
     */
    var storageMethod: HSStorageMethod = HSStorageMethod.SHARED_PREFERENCES
    var allowSharingPolicyWithHuman: Boolean = true

    internal fun copy(): HSPolicy {
        // Each sub-policy is replaced by the result of its own copy instead of being shared by
        // reference. The enum and the boolean are assigned directly.
        return HSPolicy().also {
            it.hybridAppPolicy = this.hybridAppPolicy.copy()
            it.automaticInterceptorPolicy = this.automaticInterceptorPolicy.copy()
            it.detectionPolicy = this.detectionPolicy.copy()
            it.doctorAppPolicy = this.doctorAppPolicy.copy()
            it.storageMethod = this.storageMethod
            it.allowSharingPolicyWithHuman = this.allowSharingPolicyWithHuman
        }
    }
}
