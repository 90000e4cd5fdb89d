/*
 * Maps a CMS button entry to a title, link and state colors, then turns those colors into a
 * background drawable and text color list for the light or dark theme. Text colors come from the
 * entry when given, otherwise from the background colors with normal and pressed swapped.
 * Parceling stores the resolved text color, so a copy read back always holds an explicit one.
 */
package com.welrovan.jimmyjohns.api.cms

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable

import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("mobileButton")
class MobileButton @JvmOverloads constructor(
    @field:TransformQuery.ContentfulField
    val title: String = "",
    @field:TransformQuery.ContentfulField
    val link: String = "",
    @field:TransformQuery.ContentfulField
    val backgroundColor: MobileButtonColor = MobileButtonColor(),
    // The CMS mapping sets this field to null when the entry has no textColor.
    @field:TransformQuery.ContentfulField("textColor")
    private val textColorOrNull: MobileButtonColor? = null
) : Parcelable {
    /**
     * Falls back to the background reversed, so unpressed text uses the background's pressed color
     * and pressed text uses its normal color.
     */
    val textColor: MobileButtonColor
        get() = textColorOrNull ?: backgroundColor.reversedColor()

    /**
     * States are tried in insertion order and the first match wins, so disabled must precede
     * pressed, and the empty set, which matches anything, must come last as the default.
     * Color.parseColor throws IllegalArgumentException on a code it cannot parse.
     */
    fun getBackgroundDrawable(isDarkMode: Boolean) =
        StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), ColorDrawable(Color.parseColor(backgroundColor.disabledColor.getColorForTheme(isDarkMode).colorCode)))
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(Color.parseColor(backgroundColor.pressedColor.getColorForTheme(isDarkMode).colorCode)))
            addState(intArrayOf(), ColorDrawable(Color.parseColor(backgroundColor.normalColor.getColorForTheme(isDarkMode).colorCode)))
        }

    /**
     * Rows pair with colors by index and are matched top-down, in the same disabled, pressed,
     * default order as the drawable.
     */
    fun getTextColorList(isDarkMode: Boolean) =
        ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            intArrayOf(
                Color.parseColor(textColor.disabledColor.getColorForTheme(isDarkMode).colorCode),
                Color.parseColor(textColor.pressedColor.getColorForTheme(isDarkMode).colorCode),
                Color.parseColor(textColor.normalColor.getColorForTheme(isDarkMode).colorCode),
            )
        )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(link)
        backgroundColor.writeToParcel(dest, flags)
        textColor.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<MobileButton> {
        /**
         * Reads in exactly the order writeToParcel wrote, so any change on one side must be made
         * on the other.
         */
        override fun createFromParcel(parcel: Parcel) = MobileButton(
            parcel.readString()!!,
            parcel.readString()!!,
            MobileButtonColor.CREATOR.createFromParcel(parcel),
            MobileButtonColor.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<MobileButton>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileButton> = Creator()
    }
}
