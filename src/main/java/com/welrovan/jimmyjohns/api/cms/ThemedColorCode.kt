/*
 * Pairs a light-mode and a dark-mode ColorCode from the Contentful "themedColorCode" entry and
 * picks one by theme. getColorIntForTheme goes through getColorForTheme and converts the chosen
 * code with Color.parseColor. Parcelling writes the light code and then the dark code, and Creator
 * reads them back in that order.
 */
package com.welrovan.jimmyjohns.api.cms

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("themedColorCode")
class ThemedColorCode @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    val lightModeColorCode: ColorCode = ColorCode(),
    @TransformQuery.ContentfulField
    val darkModeColorCode: ColorCode = ColorCode()
) : Parcelable {
    @ColorInt
    fun getColorIntForTheme(isDark: Boolean): Int {
        // Color.parseColor throws IllegalArgumentException when the chosen colorCode string is not
        // a color format it recognizes, so the stored value must be in a format it accepts.
        val colorCode = getColorForTheme(isDark)
        return Color.parseColor(colorCode.colorCode)
    }

    fun getColorForTheme(isDark: Boolean) : ColorCode {
        return if(isDark) {
            darkModeColorCode
        } else {
            lightModeColorCode
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        lightModeColorCode.writeToParcel(dest, flags)
        darkModeColorCode.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemedColorCode> = Creator()
    }

    class Creator : Parcelable.Creator<ThemedColorCode> {
        override fun createFromParcel(source: Parcel): ThemedColorCode {
            return ThemedColorCode(
                ColorCode.CREATOR.createFromParcel(source),
                ColorCode.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<ThemedColorCode?> {
            return arrayOfNulls(size)
        }
    }
}
