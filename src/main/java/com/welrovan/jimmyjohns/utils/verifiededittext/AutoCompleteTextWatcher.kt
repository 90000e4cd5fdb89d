/*
 * Forwards each edit to its owning field: the shown validity state is cleared before the change,
 * then validation runs again after it.
 */
package com.welrovan.jimmyjohns.utils.verifiededittext

import android.text.Editable
import android.text.TextWatcher

class AutoCompleteTextWatcher(
    private val owner: VerifiedAutoCompleteEditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        owner.resetState()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        owner.checkValidity()
    }
}
