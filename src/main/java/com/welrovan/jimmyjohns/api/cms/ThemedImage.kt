/*
 * Describes the Contentful "mobileThemedImage" entry: optional light and dark image assets plus an
 * optional screen reader description. The URL helpers return null when the matching asset is
 * missing. The parcel stores both assets as serializable values, followed by the description
 * string.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("mobileThemedImage")
class ThemedImage(
    @TransformQuery.ContentfulField
    val lightImage : CDAAsset? = null,
    @TransformQuery.ContentfulField
    val darkImage : CDAAsset? = null,
    @TransformQuery.ContentfulField
    val screenReaderDescription : String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemedImage> = Creator()
    }

    fun lightImageUrl() : String? {
        // "https:" is put in front of the asset's url() result, so that result is expected to
        // start without a scheme, for example with //.
        return lightImage?.let {
            "https:" + lightImage.url()
        }
    }

    fun darkImageUrl() : String? {
        return darkImage?.let {
            "https:" + darkImage.url()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeSerializable(lightImage)
            writeSerializable(darkImage)
            writeString(screenReaderDescription)
        }
    }

    class Creator : Parcelable.Creator<ThemedImage> {
        override fun createFromParcel(parcel: Parcel): ThemedImage {
            // Values are read in the order they were written: light asset, dark asset, then
            // description. A null written for any of them comes back as null, which matches the
            // nullable fields.
            return ThemedImage(
                parcel.readSerializable() as CDAAsset?,
                parcel.readSerializable() as CDAAsset?,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ThemedImage?> {
            return arrayOfNulls(size)
        }
    }
}
