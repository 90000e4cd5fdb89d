// Stand-in for the bot-defence SDK's detection policy (not in the tree; HSPolicy holds one).
package com.dalvitro.mobile_sdk.main.policy

class HSDetectionPolicy {
    internal fun copy(): HSDetectionPolicy = HSDetectionPolicy()
}
