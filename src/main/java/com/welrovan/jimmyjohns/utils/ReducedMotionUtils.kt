package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.provider.Settings

object ReducedMotionUtils {

    /**
     * Detect if system animations are turned off.
     *
     * @param context   App context, used to get ContentResolver
     * @return          true if the animator duration scale or the transition animation scale is 0
     */
    @JvmStatic
    fun isAnimationDisabled(context: Context): Boolean {
        // A missing setting defaults to 1f, which counts as animations enabled.
        val animatorDurationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        val transitionScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1f)
        // Only exactly 0 counts; a reduced scale such as 0.5 does not.
        return animatorDurationScale == 0f || transitionScale == 0f
    }
}
