/*
 * Maps a Contentful "featureBlock" entry to an image, a heading, a description and an optional
 * CTA, and checks whether every part is present for display. Parceling writes the fields in
 * constructor order, with a presence flag before the nested CTA.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery

import text.hasText

@TransformQuery.ContentfulEntryModel("featureBlock")
@StabilityInferred(parameters = 0)
class FeatureBlock @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    private val image: CDAAsset? = null,
    @TransformQuery.ContentfulField
    val heading: String? = null,
    @TransformQuery.ContentfulField
    val description: String? = null,
    @TransformQuery.ContentfulField
    val button: CTA? = null
) : Parcelable {
    /**
     * Null when there is no image; otherwise the asset URL with https: prepended.
     */
    val imageUrl: String?
        get() = image?.let { "https:" + it.url() }

    fun isValidForDisplay(): Boolean {
        // The button != null check smart-casts the val, so the nested CTA check cannot hit null;
        // all four parts must pass.
        return imageUrl.hasText() && heading.hasText() && description.hasText() && button != null && button.isValidForDisplay()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(image)
        parcel.writeString(heading)
        parcel.writeString(description)
        // A 0 or 1 flag marks whether CTA fields follow, because the CTA is written inline rather
        // than through writeParcelable.
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureBlock> = object : Parcelable.Creator<FeatureBlock> {
            override fun createFromParcel(parcel: Parcel): FeatureBlock {
                return FeatureBlock(
                    parcel.readSerializable() as CDAAsset?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it != 0) CTA.CREATOR.createFromParcel(parcel) else null }
                )
            }

            override fun newArray(size: Int): Array<FeatureBlock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
