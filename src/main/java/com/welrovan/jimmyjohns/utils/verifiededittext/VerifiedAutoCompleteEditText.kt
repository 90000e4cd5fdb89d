/*
 * An auto-complete text field that checks its own content and shows the result as a red background
 * tint and an accessibility message. Every edit goes through AutoCompleteTextWatcher, which calls
 * resetState before the change and checkValidity after it. checkValidity trims the text and passes
 * the result to applyValidity, which changes visuals only once checked is true. Callers switch
 * that on with validate or validateWithNotify(true). The required and checked flags and the input
 * type survive recreation through AutoCompleteSavedState.
 */
package com.welrovan.jimmyjohns.utils.verifiededittext

import android.content.Context
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import kotlin.jvm.JvmField
import app.resources.AttrIds
import app.resources.StringIds

open class VerifiedAutoCompleteEditText : AppCompatAutoCompleteTextView {

    /**
     * When true, text that is empty after trimming is invalid; set from XML or setRequired.
     */
    private var required: Boolean = false
    /**
     * Stays false until validate or validateWithNotify(true) runs, so edits made before that never
     * tint the field; saved and restored with the view.
     */
    private var checked: Boolean = false
    
    /**
     * Message appended to the accessibility text; empty means nothing is appended, and resetState
     * empties it before every edit.
     */
    private var errorText: String = ""
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }
    
    /**
     * Returns isValid unchanged either way, so callers get the result even while nothing is shown.
     */
    private fun applyValidity(isValid: Boolean): Boolean {
        // The validity is only shown once the field has been checked
        if (checked) {
            if (isValid) {
                showValid()
            } else {
                showError()
            }
        }
        return isValid
    }
    
    /**
     * Reads only the required flag from the styled attributes and ignores any other index; the
     * array is recycled after the loop and must not be used afterwards.
     */
    private fun init(attributeSet: AttributeSet?) {
        // textWatcher is already set here, because Kotlin runs property initializers before a
        // secondary constructor body.
        addTextChangedListener(textWatcher)
        attributeSet?.let {
            val array = context.obtainStyledAttributes(it, AttrIds.verifiedEditText)
            val n = array.indexCount
            for (i in 0 until n) {
                val attr = array.getIndex(i)
                when (attr) {
                    AttrIds.verifiedEditTextRequired -> {
                        required = array.getBoolean(attr, false)
                    }
                }
            }
            array.recycle()
        }

        // Appends the current message to the node text after a comma, so a screen reader hears the
        // field text followed by the valid or invalid message.
        setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (errorText.isEmpty()) return
                val infoText = info.text
                val errorString = errorText
                info.text = "$infoText, $errorString"
            }
        })
    }
    
    /**
     * Clears the earlier state first, then tints the background; mutate keeps the red tint from
     * reaching other views that share the same drawable state.
     */
    private fun showError() {
        resetState()
        val drawable = background.mutate()
        drawable.setColorFilter(resources.getColor(android.R.color.holo_red_dark), PorterDuff.Mode.SRC_ATOP)
        background = drawable
        errorText = context.getString(StringIds.invalidInput)
    }

    /**
     * The valid state has no tint, only the valid-input message for accessibility.
     */
    private fun showValid() {
        resetState()
        errorText = context.getString(StringIds.validInput)
    }

    /**
     * Receives this view so the watcher can call the internal resetState and checkValidity.
     */
    private val textWatcher = AutoCompleteTextWatcher(this)
    
    /**
     * Empty trimmed text fails only when required; any non-empty text passes, since this field has
     * no verifiers.
     */
    internal fun checkValidity(): Boolean {
        val text = textTrim
        if(required && TextUtils.isEmpty(text)) {
            return applyValidity(false)
        } else if (!required && TextUtils.isEmpty(text)) {
            return applyValidity(true)
        }
        return applyValidity(true)
    }

    /**
     * Removes characters up to and including the space, control characters too, from both ends: "
     * ab " moves start from 0 to 2, then end from 4 to 3, giving "ab"; an all-blank "   " stops
     * with start 3 past end 2 and yields an empty string.
     */
    val textTrim: String
        get() {
            if (text == null) {
                return ""
            }
            val s = text.toString()
            var start = 0
            var end = s.length - 1
            var started = false
            // Skips characters up to ' ' at both ends
            while (start <= end) {
                val isBlank = s[if (!started) start else end] <= ' '
                if (!started) {
                    if (!isBlank) {
                        started = true
                    } else {
                        start++
                    }
                } else {
                    if (!isBlank) {
                        break
                    }
                    end--
                }
            }
            return s.subSequence(start, end + 1).toString()
        }
    
    /**
     * Runs before every edit and before each shown state, so the tint and message reflect only the
     * latest check.
     */
    internal fun resetState() {
        val drawable = background.mutate()
        drawable.clearColorFilter()
        background = drawable
        errorText = ""
    }
    
    fun validate(): Boolean {
        return validateWithNotify(true)
    }
    
    /**
     * Passing false checks the text without switching visual feedback on; checked is never set
     * back to false here.
     */
    fun validateWithNotify(notifyChecked: Boolean): Boolean {
        if (notifyChecked) {
            checked = true
        }
        return checkValidity()
    }
    
    /**
     * Unknown state types go straight to the superclass. For its own state it restores the flags
     * and input type, then calls checkValidity so a checked field shows its result again.
     */
    public override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is AutoCompleteSavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            required = state.isRequired
            checked = state.isChecked
            if (inputType != state.inputType) {
                setInputType(state.inputType)
            }
            checkValidity()
        }
    }
    
    /**
     * Wraps the superclass state with both flags and the input type; the restore path reads them
     * back.
     */
    public override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        return AutoCompleteSavedState(parcelable).apply {
            isRequired = required
            isChecked = checked
            inputType = getInputType()
        }
    }
    
    /**
     * Keeps the current typeface and selection across the input type change, which the superclass
     * call could otherwise reset.
     */
    override fun setInputType(type: Int) {
        val typefaceCache = typeface
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        super.setInputType(type)
        setTypeface(typefaceCache)
        setSelection(selectionStart, selectionEnd)
    }
    
    fun setRequired(required: Boolean) {
        this.required = required
    }
    
    /**
     * Parcel layout is required as 1 or 0, checked as 1 or 0, then the input type; the parcel
     * constructor must read in the same order that writeToParcel writes.
     */
    private class AutoCompleteSavedState : BaseSavedState {

        var isRequired = false
        var isChecked = false
        var inputType = 0
        
        constructor(superState: Parcelable?) : super(superState)
        
        private constructor(parcel: Parcel) : super(parcel) {
            isRequired = parcel.readInt() == 1
            isChecked = parcel.readInt() == 1
            inputType = parcel.readInt()
        }
        
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (isRequired)  1 else 0)
            out.writeInt(if (isChecked) 1 else 0)
            out.writeInt(inputType)
        }

        companion object {
            /**
             * Used by the Parcelable framework to rebuild the state from a parcel.
             */
            @JvmField val CREATOR: Parcelable.Creator<AutoCompleteSavedState> = object : Parcelable.Creator<AutoCompleteSavedState> {
                override fun createFromParcel(`in`: Parcel) = AutoCompleteSavedState(`in`)
                override fun newArray(size: Int): Array<AutoCompleteSavedState?> = arrayOfNulls(size)
            }
        }
    }
}
