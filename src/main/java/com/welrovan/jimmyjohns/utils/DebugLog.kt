/*
 * Gates every log call behind one process-wide flag, so nothing reaches logcat until
 * setEnabled(true) is called; untagged calls use the fixed tag "App", and errorThrowable also
 * passes the stack trace to Log.e.
 */
package com.welrovan.jimmyjohns.utils

import android.util.Log

object DebugLog {

    /**
     * Starts false, so logging is off until a caller turns it on.
     */
    private var enabled = false

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    @JvmStatic
    fun debug(message: String) {
        if (enabled) {
            Log.d("App", message)
        }
    }

    @JvmStatic
    fun debugTagged(tag: String, message: String) {
        if (enabled) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun error(message: String) {
        if (enabled) {
            Log.e("App", message)
        }
    }

    @JvmStatic
    fun errorTagged(tag: String, message: String) {
        if (enabled) {
            Log.e(tag, message)
        }
    }

    @JvmStatic
    fun errorThrowable(throwable: Throwable) {
        if (enabled) {
            Log.e("App", "Error", throwable)
        }
    }
}
