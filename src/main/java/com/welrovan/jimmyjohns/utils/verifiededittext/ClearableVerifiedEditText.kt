/*
 * Wraps a HidableVerifiedEditText and a clear button, configuring the field from XML attributes
 * read at construction. Attributes are parsed before the layout is inflated, because initLayout
 * pushes the stored hint, IME action, input type, lines, verification type and required flag into
 * the field. Focus shows the clear button and enables auto-hide; blur hides the button and
 * validates; an optional outside listener is then called. Child state is kept in this view's own
 * SavedState rather than the shared container.
 */
package com.welrovan.jimmyjohns.utils.verifiededittext

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.welrovan.jimmyjohns.ui.views.HidableVerifiedEditText
import app.resources.AttrIds2
import app.resources.ColorIds
import app.resources.ResourceIds

/**
 * Only the two-argument constructor exists. When attrs is null, every setting keeps its default.
 */
class ClearableVerifiedEditText(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    lateinit var editText: HidableVerifiedEditText
    private lateinit var clearButton: AppCompatImageView
    lateinit var mInflater: LayoutInflater
    /**
     * Called after the internal focus handling. It can be set directly or through
     * setCustomFocusChangeListener.
     */
    var onFocusChange: OnFocusChangeListener? = null
    private var hint: String? = null
    private var required = false
    private var verificationType: VerifiedEditText.VerificationType? = null
    /**
     * When an attribute is missing or not recognised, lines, input type and IME options stay 0 and
     * are passed to the field as 0.
     */
    private var lines = 0
    private var inputType = 0
    private var imeOptions = 0

    init {
        initAttributes(context, attrs)
    }

    /**
     * This is called from init, and each call inflates another copy of the layout into this view.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, AttrIds2.clearableVerifiedEditText, 0, 0)
            // The verified-edit-text styleable is read from the same attrs only to get the
            // verification type.
            val typedArray1 = getContext().theme.obtainStyledAttributes(
                attrs,
                AttrIds2.verifiedEditText,
                0,
                0
            )
            try {
                hint = typedArray.getString(AttrIds2.clearableVerifiedEditTextHint)
                required = typedArray.getBoolean(AttrIds2.clearableVerifiedEditTextRequired, false)
                lines = typedArray.getInteger(AttrIds2.clearableVerifiedEditTextLines, 0)
                val editorAction = typedArray.getString(AttrIds2.clearableVerifiedEditTextImeOptions) ?: ""
                // Only actionNext and actionDone are recognised. Any other value, or none, leaves
                // imeOptions at 0.
                when (editorAction) {
                    "actionNext" -> imeOptions = EditorInfo.IME_ACTION_NEXT
                    "actionDone" -> imeOptions = EditorInfo.IME_ACTION_DONE
                }
                val keyboardType = typedArray.getString(AttrIds2.clearableVerifiedEditTextInputType) ?: ""
                // Only text, textCapWords and numberSigned map to input types; for example,
                // numberSigned gives TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_SIGNED.
                when (keyboardType) {
                    "text" -> inputType = InputType.TYPE_CLASS_TEXT
                    "textCapWords" -> inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    "numberSigned" -> inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                }
                val VerificationType =
                    typedArray1.getInt(AttrIds2.verifiedEditTextVerificationType, VerifiedEditText.VerificationType.CUSTOM.ordinal)
                // The stored int is used as an enum ordinal, so it must match the order of the
                // VerificationType values. A missing attribute gives CUSTOM.
                verificationType = VerifiedEditText.VerificationType.values()[VerificationType]
            } finally {
                typedArray.recycle()
                typedArray1.recycle()
            }
        }
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        mInflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the children are added to this layout and inflate returns
        // this view.
        val root = mInflater.inflate(ColorIds.clearableVerifiedEditText, this, true)
        gravity = Gravity.CENTER
        editText = root.findViewById<HidableVerifiedEditText>(ResourceIds.editText)!!
        editText.setHint(hint)
        editText.setImeOptions(imeOptions)
        editText.setInputType(inputType)
        editText.setLines(lines)
        editText.setVerificationType(verificationType)
        editText.setRequired(required)
        editText.invalidate()
        clearButton = root.findViewById<AppCompatImageView>(ResourceIds.clearButton)!!
        clearButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
        clearButton.setContentDescription("Clear contents")
        editText.setOnFocusChangeListener { view: View, focus: Boolean ->
            onFocusChanged(view, focus)
        }
        clearButton.setOnClickListener { view: View -> onClearClicked(view) }
    }

    private fun onFocusChanged(view: View, focus: Boolean) {
        setIconVisibilities(focus)
        if (onFocusChange != null) {
            onFocusChange!!.onFocusChange(view, focus)
        }
    }

    fun setCustomFocusChangeListener(focusChangeListener: OnFocusChangeListener?) {
        this.onFocusChange = focusChangeListener
    }

    private fun setIconVisibilities(focus: Boolean) {
        if (focus) {
            clearButton.setVisibility(VISIBLE)
            // Validation runs only when focus is lost.
            editText.enableAutoHide()
        } else {
            clearButton.setVisibility(GONE)
            editText.validate()
        }
    }

    private fun onClearClicked(view: View) {
        editText.setText("")
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.setEnabled(enabled)
        clearButton.setEnabled(enabled)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editText.setOnEditorActionListener(listener)
    }

    val textTrim: String
        get() = editText.textTrim

    fun setText(text: CharSequence?) {
        editText.setText(text)
    }

    fun addInputFilter(inputFilter: InputFilter) {
        editText.addInputFilter(inputFilter)
    }

    fun clearText(): Boolean {
        // Runs validation and returns its result without changing the text. If the field still has
        // focus, auto-hide is turned on again.
        val valid = editText.validate()
        if (editText.hasFocus()) {
            editText.enableAutoHide()
        }
        return valid
    }

    // Persistence of editText inside ClearableVerifiedEditText
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        // Every instance inflates the same child ids, so letting children write to the shared
        // container could mix up state between instances. Their state goes into SavedState
        // instead.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        // Each child saves its hierarchy into a private sparse array keyed by its view ids.
        ss.childStates = saveChildStates()
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state of another type goes to the superclass unchanged. Children are restored only
        // when child states were saved.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        val childStates = state.childStates
        if (childStates != null) {
            restoreChildStates(childStates)
        }
    }

    private fun saveChildStates(): SparseArray<Parcelable?> {
        val sparseArray = SparseArray<Parcelable?>()
        for (i in 0 until childCount) {
            getChildAt(i).saveHierarchyState(sparseArray)
        }
        return sparseArray
    }

    private fun restoreChildStates(sparseArray: SparseArray<Parcelable?>) {
        for (i in 0 until childCount) {
            getChildAt(i).restoreHierarchyState(sparseArray)
        }
    }

    private class SavedState : BaseSavedState {
        var childStates: SparseArray<Parcelable?>? = null

        constructor(superState: Parcelable?) : super(superState)
        private constructor(`in`: Parcel) : super(`in`) {
            childStates = `in`.readSparseArray<Parcelable?>(javaClass.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // childStates must be set before writing, because the !! throws otherwise. The entries
            // are copied into a fresh array that is then written.
            val sparseArray = SparseArray<Parcelable?>()
            for (i in 0 until childStates!!.size()) {
                val key = childStates!!.keyAt(i)
                val value = childStates!!.valueAt(i)
                sparseArray.append(key, value)
            }
            out.writeSparseArray(sparseArray)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
