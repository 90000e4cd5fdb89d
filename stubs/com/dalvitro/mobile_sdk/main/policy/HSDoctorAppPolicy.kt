// Stand-in for the bot-defence SDK's doctor-app policy (not in the tree; HSPolicy holds one).
package com.dalvitro.mobile_sdk.main.policy

class HSDoctorAppPolicy {
    var enabled = false

    internal fun copy(): HSDoctorAppPolicy = HSDoctorAppPolicy().also { it.enabled = enabled }
}
