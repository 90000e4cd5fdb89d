/*
 * Forwards every lookup to AppContext. getAppContext, formatString and format are aliases of
 * getContext and the vararg getString, so they all resolve the same way.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import androidx.annotation.StringRes
import app.resources.AppContext

/**
 * The application's resources, for code that holds no context. Valid once the application has
 * registered itself with AppContext.
 */
object ResourceHelper {

    @JvmStatic
    fun getContext(): Context = AppContext.getApplication()

    @JvmStatic
    fun getAppContext(): Context = getContext()

    /**
     * A call with no format arguments picks this overload over the vararg one, so a plain lookup
     * skips formatting.
     */
    @JvmStatic
    fun getString(@StringRes resId: Int): String = AppContext.getStringById(resId)

    /** The string resource with its format arguments filled in. */
    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        AppContext.getFormattedString(resId, *args)

    @JvmStatic
    fun formatString(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    @JvmStatic
    fun format(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    @JvmStatic
    fun dp(dp: Int): Int = AppContext.dpToPx(dp)
}
