/*
 * Models a mobileHero entry whose four nested parts are each optional, and flattens it into a
 * Parcel for passing between Android components. Each nullable nested object is written as an int
 * presence flag, 0 for null and 1 for present, followed by that object's own parcel data when
 * present. createFromParcel reads the same flags in the same order.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery

/**
 * Contentful Model: mobileHero
 * Fields:
 *  API Identifier: entryTitle
 *  API Identifier: topImage
 *  API Identifier: button
 *  API Identifier: bottomImage
 *  API Identifier: backgroundColor
 **/

@TransformQuery.ContentfulEntryModel("mobileHero")
class Hero @JvmOverloads constructor(
    @field:TransformQuery.ContentfulField val entryTitle: String? = null,
    @field:TransformQuery.ContentfulField val topImage: ThemedImage? = null,
    @field:TransformQuery.ContentfulField val button: MobileButton? = null,
    @field:TransformQuery.ContentfulField val bottomImage: ThemedImage? = null,
    @field:TransformQuery.ContentfulField val backgroundColor: ThemedColorCode? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Hero> {
            // Each readInt consumes the flag written for that field. The nested CREATOR is called
            // only when the flag is nonzero, so that object's data is read straight after its
            // flag.
            override fun createFromParcel(parcel: Parcel) = Hero(
                entryTitle = parcel.readString(),
                topImage = if (parcel.readInt() == 0) null else ThemedImage.CREATOR.createFromParcel(parcel),
                button = if (parcel.readInt() == 0) null else MobileButton.CREATOR.createFromParcel(parcel),
                bottomImage = if (parcel.readInt() == 0) null else ThemedImage.CREATOR.createFromParcel(parcel),
                backgroundColor = if (parcel.readInt() == 0) null else ThemedColorCode.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<Hero>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * True when at least one image is set. A hero with only a button or a background colour,
     * meaning topImage and bottomImage are both null, is not displayable.
     */
    val isValidForDisplay: Boolean get() = (topImage != null) || (bottomImage != null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // entryTitle goes first with no presence flag, because writeString and readString already
        // carry a null string.
        dest.writeString(entryTitle)
        if (topImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topImage.writeToParcel(dest, flags)
        }
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
        if (bottomImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomImage.writeToParcel(dest, flags)
        }
        if (backgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            backgroundColor.writeToParcel(dest, flags)
        }
    }
}
