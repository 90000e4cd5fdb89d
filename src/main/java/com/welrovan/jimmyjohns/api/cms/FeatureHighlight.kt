/*
 * Holds one featureHighlight entry (image asset, title, description) that the Contentful SDK fills
 * through the annotated fields, and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR must use the same field order: the image as a Serializable, then the
 * title, then the description.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery

/**
 * Contentful Model: featureHighlight
 * Fields:
 *  API Identifier: image       | Type: Asset
 *  API Identifier: title       | Type: String
 *  API Identifier: description | Type: String
 **/

@TransformQuery.ContentfulEntryModel("featureHighlight")
class FeatureHighlight @JvmOverloads constructor(
    @field:TransformQuery.ContentfulField val image: CDAAsset = CDAAsset(),
    @field:TransformQuery.ContentfulField val title: String = "",
    @field:TransformQuery.ContentfulField val description: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeatureHighlight> {
            // Reads the fields back in the order writeToParcel wrote them; reordering either side
            // would shift every later value.
            override fun createFromParcel(parcel: Parcel) = FeatureHighlight(
                image = parcel.readSerializable() as CDAAsset,
                title = parcel.readString()!!,
                description = parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<FeatureHighlight>(size)
        }
    }

    override fun describeContents() = 0

    val imageUrl: String get() =
        try {
            "https:${image.url()}"
        } catch (e: NullPointerException) {
            ""
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(image)
        dest.writeString(title)
        dest.writeString(description)
    }

}
