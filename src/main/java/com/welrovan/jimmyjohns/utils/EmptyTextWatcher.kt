/*
 * Implements all three TextWatcher callbacks as no-ops, so an abstract subclass overrides only the
 * callbacks it needs.
 */
package com.welrovan.jimmyjohns.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * Base text watcher that does nothing.
 */
abstract class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
