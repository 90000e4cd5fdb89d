/*
 * Holds a mobileLinkButton entry with its text and link, both defaulting to empty strings. It
 * parcels them as two strings, text then link, which createFromParcel reads back in the same
 * order.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery

/**
 * Contentful Model: mobileLinkButton
 * Fields:
 *  API Identifier: text  | Type: String
 *  API Identifier: link  | Type: String
 **/

@TransformQuery.ContentfulEntryModel("mobileLinkButton")
class LinkButton(
    @field:TransformQuery.ContentfulField val text: String = "",
    @field:TransformQuery.ContentfulField val link: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkButton> {
            override fun createFromParcel(parcel: Parcel) = LinkButton(
                text = parcel.readString()!!,
                link = parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<LinkButton>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel: text first, then link.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(link)
    }

}
