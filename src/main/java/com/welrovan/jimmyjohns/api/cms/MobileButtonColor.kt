/*
 * Holds the themed colors a button uses when normal, pressed and disabled, with a fixed default
 * for each. It writes and reads them as a Parcelable in that same three-field order. reversedColor
 * derives a text palette from a background palette.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable

import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("mobileButtonColor")
class MobileButtonColor @JvmOverloads constructor(
    @field:TransformQuery.ContentfulField
    val normalColor: ThemedColorCode = ThemedColorCode(ColorCode("#ffe4002b"), ColorCode("#ffe4002b")),
    @field:TransformQuery.ContentfulField
    val pressedColor: ThemedColorCode = ThemedColorCode(ColorCode("#ffffffff"), ColorCode("#ffffffff")),
    @field:TransformQuery.ContentfulField
    val disabledColor: ThemedColorCode = ThemedColorCode(ColorCode("#ffd7969b"), ColorCode("#ffd7969b"))
) : Parcelable {
    /**
     * Swaps normal and pressed, and replaces disabled with a fixed code that is the same in both
     * themes.
     */
    fun reversedColor() = MobileButtonColor(
        pressedColor, normalColor,
        ThemedColorCode(ColorCode("#ffececec"), ColorCode("#ffececec"))
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        normalColor.writeToParcel(dest, flags)
        pressedColor.writeToParcel(dest, flags)
        disabledColor.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<MobileButtonColor> {
        /**
         * Reads normal, pressed, then disabled, matching the order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel) = MobileButtonColor(
            ThemedColorCode.CREATOR.createFromParcel(parcel),
            ThemedColorCode.CREATOR.createFromParcel(parcel),
            ThemedColorCode.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<MobileButtonColor>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileButtonColor> = Creator()
    }
}
