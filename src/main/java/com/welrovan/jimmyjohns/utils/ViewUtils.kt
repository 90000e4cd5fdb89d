/*
 * Reaches the input method manager through the view's context. Each method returns early for a
 * null view, so callers can pass a missing focused view straight in.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * Keyboard and text helpers for views. A null view (no focus) is ignored.
 */
object ViewUtils {

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        // The window token tells the system which window's keyboard to close. Flags of 0 add no
        // special hide conditions.
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftKeyboard(view: View?) {
        view ?: return
        // SHOW_IMPLICIT marks the request as not user-initiated, so the system may decline it or
        // close the keyboard later on its own.
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Takes the focus first, since the keyboard only opens for a focused view. */
    @JvmStatic
    fun focusAndShowKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        showSoftKeyboard(view)
    }

    /** The string resource read as HTML, so its markup becomes styled text. */
    @JvmStatic
    fun getFormattedText(context: Context, @StringRes resId: Int): Spanned =
        HtmlCompat.fromHtml(context.getString(resId), HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * The cast throws if the service is missing, instead of returning null.
     */
    private fun inputMethodManager(view: View): InputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
