/*
 * An edit text that checks its trimmed content against the required flag and a list of
 * TextValidator objects. It shows the result as an icon in a compound drawable slot, a red
 * background tint and an accessibility message. A text watcher clears the shown state before each
 * edit and calls checkValidity after it; applyValidity draws only once validate or
 * validateWithNotify(true) has set checked. setVerificationType, called from code or from the XML
 * attribute, adds validators, input filters and an input type for the chosen kind.
 * EditTextSavedState keeps the flags and the input type across recreation.
 */
package com.welrovan.jimmyjohns.utils.verifiededittext

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatEditText
import graphics.LayeredDrawable
import app.input.DecimalInputFilter
import app.input.DigitsOnlyFilter
import java.util.Calendar
import kotlin.jvm.JvmField
import app.resources.AttrIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.validation.CardNumberValidator
import app.validation.DecimalValidator
import app.validation.EmailValidator
import app.validation.ExpiryDateValidator
import app.validation.FiveCharValidator
import app.validation.PriceValidator
import app.validation.TextValidator

open class VerifiedEditText : AppCompatEditText {

    /**
     * When true, empty trimmed text fails; when false, empty text passes without consulting any
     * verifier.
     */
    private var required: Boolean = false
    /**
     * Stays false until validate or validateWithNotify(true) runs; before that, checks return a
     * result but draw nothing.
     */
    private var checked: Boolean = false

    /**
     * Snapshot of the left, top, right and bottom drawables, taken just before the verify icon is
     * placed; null until the first icon is shown. resetCompoundDrawables puts these four back.
     */
    private var compoundDrawables: Array<Drawable?>? = null

    /**
     * The XML attribute selects a constant by its position, so reordering changes what existing
     * layouts mean.
     */
    enum class VerificationType {
        PHONE, EMAIL, ZIPCODE, CREDIT_CARD, EXPIRATION_DATE, DIGITS, DECIMAL, POSITIVE_CURRENCY, CUSTOM
    }
    
    /**
     * The trimmed text must pass every verifier; duplicates are kept and run twice.
     */
    private val verifiers = ArrayList<TextValidator>()


    private var errorText: String = ""
    
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }
    
    /**
     * If the snapshot already holds a drawable in the slot the icon will use, the icon is layered
     * with that drawable; otherwise the bare error icon is used.
     */
    private fun buildErrorDrawable(): Drawable? {
        return if (this.compoundDrawables != null && compoundDrawables!!.size == 4 && currentVerifyDrawable != null) {
            LayeredDrawable(context, arrayOf(currentVerifyDrawable, error))
        } else error

    }
    
    /**
     * Same rule as buildErrorDrawable, with the no-error icon.
     */
    private fun buildNoErrorDrawable(): Drawable? {
        return if (this.compoundDrawables != null && compoundDrawables!!.size == 4 && currentVerifyDrawable != null) {
            LayeredDrawable(context, arrayOf(currentVerifyDrawable, noError))
        } else noError

    }
    
    /**
     * Slot 0 (left) for right-aligned text and slot 2 (right) otherwise, so the icon sits on the
     * side away from the text. Needs a non-null snapshot; both builders check for one first.
     */
    private val currentVerifyDrawable: Drawable?
        private get() = if (isRightAligned) {
            compoundDrawables!![0]
        } else {
            compoundDrawables!![2]
        }
    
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
     * The icons are decoded before anything can call showError or showValid, since both fields are
     * lateinit.
     */
    private fun init(attributeSet: AttributeSet?) {
        error = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, DrawableIds.resIdErrorIcon))
        error.gravity = Gravity.CENTER
        noError = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, DrawableIds.resIdNoErrorIcon))
        noError.gravity = Gravity.CENTER
        // textWatcher is already set here, because Kotlin runs property initializers before a
        // secondary constructor body.
        addTextChangedListener(textWatcher)
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, AttrIds.verifiedEditText)
            val n = array.indexCount
            for (i in 0 until n) {
                val attr = array.getIndex(i)
                when (attr) {
                    AttrIds.verifiedEditTextVerificationType -> {
                        // The integer is an ordinal into VerificationType: 1 selects EMAIL and 8
                        // selects CUSTOM. A value outside 0 to 8, such as -1 or 9, throws out of
                        // bounds and is rethrown as IllegalArgumentException.
                        val type = array.getInteger(attr, -1)
                        try {
                            setVerificationType(VerificationType.values()[type])
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throw IllegalArgumentException("Unknown verification type set in XML")
                        }
                    }
                    AttrIds.verifiedEditTextRequired -> {
                        required = array.getBoolean(attr, false)
                    }
                }
            }
            array.recycle()
        }

        // Only fields whose type is exactly text plus password get the message in the content
        // description, keeping it out of the node text. Every other field has the message appended
        // to its text after a comma.
        setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (errorText.isEmpty()) return

                if (info.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    info.contentDescription = if (info.contentDescription == null) {
                        errorText
                    } else {
                        "${info.contentDescription}, $errorText"
                    }
                } else {
                    info.text = "${info.text}, $errorText"
                }
            }
        })
    }
    
    /**
     * Masks gravity with RIGHT and compares, so the check holds only when every bit of
     * Gravity.RIGHT is set.
     */
    private val isRightAligned: Boolean
        private get() = gravity and Gravity.RIGHT == Gravity.RIGHT
    
    /**
     * Puts the snapshot back, which removes the verify icon; does nothing before the first
     * snapshot exists.
     */
    private fun resetCompoundDrawables() {
        if (this.compoundDrawables != null && compoundDrawables!!.size == 4) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables!![0], compoundDrawables!![1], compoundDrawables!![2], compoundDrawables!![3])
        }
    }
    
    /**
     * Takes a fresh snapshot of the current four drawables, then replaces only the verify slot:
     * left when right-aligned, right otherwise.
     */
    private fun setCompoundVerifyDrawable(drawable: Drawable?) {
        this.compoundDrawables = getCompoundDrawables()
        if (isRightAligned) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, compoundDrawables!![1], compoundDrawables!![2], compoundDrawables!![3])
        } else {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables!![0], compoundDrawables!![1], drawable, compoundDrawables!![3])
        }
    }
    
    /**
     * resetState first puts back the drawables saved before the last icon, so the snapshot taken
     * here does not contain that icon. The background is mutated before tinting so the red tint is
     * not shared with other views using the same drawable.
     */
    private fun showError() {
        resetState()
        setCompoundVerifyDrawable(buildErrorDrawable())
        val drawable = background.mutate()
        drawable.setColorFilter(resources.getColor(android.R.color.holo_red_dark), PorterDuff.Mode.SRC_ATOP)
        background = drawable
        errorText = context.getString(StringIds.invalidInput)
    }

    /**
     * Same path as showError, using the no-error icon and no tint.
     */
    private fun showValid() {
        resetState()
        setCompoundVerifyDrawable(buildNoErrorDrawable())
        errorText = context.getString(StringIds.validInput)
    }

    /**
     * Before every edit the shown state is cleared; after it the text is checked again, which
     * redraws only once checked is set.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            resetState()
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            checkValidity()
        }
    }
    
    /**
     * Keeps the filters already set and appends this one, so each call adds to the earlier ones.
     */
    fun addInputFilter(inputFilter: InputFilter) {
        val filters = ArrayList(listOf(*filters))
        filters.add(inputFilter)
        setFilters(filters.toTypedArray())
    }
    
    fun addVerifier(textVerifier: TextValidator) {
        verifiers.add(textVerifier)
    }

    /**
     * Empty trimmed text is decided by required alone. Otherwise the verifiers run in the order
     * they were added, and the first rejection ends the check as invalid.
     */
    protected fun checkValidity(): Boolean {
        val text = textTrim

        if(required && TextUtils.isEmpty(text)) {
            return applyValidity(false)
        } else if (!required && TextUtils.isEmpty(text)) {
            return applyValidity(true)
        }

        for (v in verifiers) {
            if (!v.isValid(text)) {
                return applyValidity(false)
            }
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
     * Runs before each edit and at the start of showError and showValid, so the icon, tint and
     * message never stack.
     */
    protected fun resetState() {
        resetCompoundDrawables()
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
     * ArrayList.remove drops only the first equal entry; duplicates added earlier stay.
     */
    fun removeVerifier(textVerifier: TextValidator) {
        verifiers.remove(textVerifier)
    }
    
    /**
     * Unknown state types go straight to the superclass. For its own state it restores the flags
     * and input type, then calls checkValidity so a checked field shows its result again.
     */
    public override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is EditTextSavedState) {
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
     * Wraps the superclass state with both flags and the input type; verifiers and filters are not
     * part of it.
     */
    public override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        return EditTextSavedState(parcelable).apply {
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
     * Each call adds to what earlier calls set up, so calling it twice adds a second verifier or
     * filter. PHONE, CUSTOM and null change nothing.
     */
    fun setVerificationType(type: VerificationType?) {
        when (type) {
            VerificationType.EMAIL -> {
                addVerifier(EmailValidator())
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            }
            VerificationType.ZIPCODE -> {
                addVerifier(FiveCharValidator())
                setInputType(InputType.TYPE_CLASS_NUMBER)
                addInputFilter(DigitsOnlyFilter(5))
            }

            VerificationType.CREDIT_CARD -> {
                addInputFilter(DigitsOnlyFilter())
                addVerifier(CardNumberValidator())
                setInputType(InputType.TYPE_CLASS_NUMBER)
            }

            VerificationType.EXPIRATION_DATE -> {
                // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3; the month and year are
                // fixed when the type is set, not when the text is checked.
                val cal = Calendar.getInstance()
                val month = cal[Calendar.MONTH] + 1
                val year = cal[Calendar.YEAR]
                addVerifier(ExpiryDateValidator(month, year))
            }
            
            VerificationType.DIGITS -> addInputFilter(DigitsOnlyFilter())
            
            VerificationType.DECIMAL -> {
                addVerifier(DecimalValidator())
                setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }

            VerificationType.POSITIVE_CURRENCY -> {
                addInputFilter(DecimalInputFilter())
                setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                addVerifier(PriceValidator())
            }
            else -> {}
        }
    }

    /**
     * Decoded once in init; the drawable builders reuse the same instances on every check.
     */
    private lateinit var error: BitmapDrawable
    private lateinit var noError: BitmapDrawable

    /**
     * Parcel layout is required as 1 or 0, checked as 1 or 0, then the input type; the parcel
     * constructor must read in the same order that writeToParcel writes.
     */
    private class EditTextSavedState : BaseSavedState {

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
            @JvmField val CREATOR: Parcelable.Creator<EditTextSavedState> = object : Parcelable.Creator<EditTextSavedState> {
                override fun createFromParcel(`in`: Parcel) = EditTextSavedState(`in`)
                override fun newArray(size: Int): Array<EditTextSavedState?> = arrayOfNulls(size)
            }
        }
    }
}
