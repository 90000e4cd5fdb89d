package com.welrovan.jimmyjohns.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.BuildConfig

/**
 * Marks an exception non-fatal and then logs it to the Crashlytics dashboard.
 */
object CrashLogger {

    /**
     * Fetched once, when CrashLogger is first used.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Records message as a non-fatal exception. It does nothing unless
     * ENABLE_CRASHLYTICS_NON_FATAL is set.
     */
    @JvmStatic
    fun logMessage(message: String) =
        if (BuildConfig.ENABLE_CRASHLYTICS_NON_FATAL) {
            crashlytics.log(CrashContext.current())
            Exception(message).also {
                // Drop this method's own frame so the report starts at the caller.
                it.stackTrace = it.stackTrace
                    .copyOfRange(1, it.stackTrace.size)
            }.let { crashlytics.recordException(it) }
        } else {
            // no-op
        }

    /**
     * Records caught as non-fatal, gated by the same build flag.
     */
    @JvmStatic
    fun logThrowable(caught: Throwable) = if (BuildConfig.ENABLE_CRASHLYTICS_NON_FATAL) {
        crashlytics.log(CrashContext.current())
        crashlytics.recordException(caught)
    } else {
        // no-op
    }

    /**
     * Custom keys are also set only when the non-fatal flag is on.
     */
    @JvmStatic
    fun setCustomKey(key: String, value: String) = if (BuildConfig.ENABLE_CRASHLYTICS_NON_FATAL) {
        crashlytics.setCustomKey(key, value)
    } else {
        // no-op
    }
}
