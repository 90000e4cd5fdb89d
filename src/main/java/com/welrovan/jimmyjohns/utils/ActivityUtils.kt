/*
 * Four names for one check. The last three only delegate to isActivityValid, so a change there
 * changes them all.
 */
package com.welrovan.jimmyjohns.utils

import android.app.Activity

/**
 * Checks made before touching an activity from a late callback: each is true only for an activity that
 * is present and neither finishing nor destroyed.
 */
object ActivityUtils {

    /**
     * isDestroyed also catches an activity destroyed for a configuration change, which isFinishing
     * alone reports as false.
     */
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun isActive(activity: Activity?): Boolean = isActivityValid(activity)

    @JvmStatic
    fun isAvailable(activity: Activity?): Boolean = isActivityValid(activity)

    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = isActivityValid(activity)
}
