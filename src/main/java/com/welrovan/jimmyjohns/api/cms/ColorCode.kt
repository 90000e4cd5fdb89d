/*
 * Holds a hex color string from a Contentful "mobileColorCode" entry, parses it into an Android
 * color int when read, and parcels that single string.
 */
package com.welrovan.jimmyjohns.api.cms

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("mobileColorCode")
@StabilityInferred(parameters = 1)
class ColorCode @JvmOverloads constructor(
    @TransformQuery.ContentfulField val colorCode: String = "#FFFFFFFF"
) : Parcelable {

    /**
     * Parsing runs again on every read, and Color.parseColor throws IllegalArgumentException for a
     * format it does not recognize.
     */
    val parsedColor: Int
        get() = Color.parseColor(colorCode)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ColorCode> = object : Parcelable.Creator<ColorCode> {
            // Assumes a non-null string was written, which holds because colorCode is non-null.
            override fun createFromParcel(parcel: Parcel) = ColorCode(parcel.readString()!!)
            override fun newArray(size: Int): Array<ColorCode?> = arrayOfNulls(size)
        }
    }
}
