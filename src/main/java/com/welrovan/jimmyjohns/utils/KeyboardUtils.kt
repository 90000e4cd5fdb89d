/*
 * Only forwards to ViewUtils.hideKeyboard, so behaviour changes belong there.
 */
package com.welrovan.jimmyjohns.utils

import android.view.View

/** Closes the soft keyboard; a null view (no focus) is ignored. */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View?) = ViewUtils.hideKeyboard(view)
}
