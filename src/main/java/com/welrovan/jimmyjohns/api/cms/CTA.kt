/*
 * Maps a Contentful "cta" entry to a label and a link, builds a DeepLink from the link on demand,
 * and implements Parcelable. writeToParcel and CREATOR must handle the same two strings in the
 * same order.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.contentful.java.cda.TransformQuery
import com.welrovan.jimmyjohns.api.internal.DeepLink

import text.hasText
import text.nonNull

@TransformQuery.ContentfulEntryModel("cta")
@StabilityInferred(parameters = 1)
class CTA @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    val labelText: String? = null,
    @TransformQuery.ContentfulField
    private val href: String? = null
) : Parcelable {

    /**
     * Rebuilt from href on every access; the result is not cached.
     */
    val deepLink: DeepLink
        get() = DeepLink.fromContentfulHref(href.nonNull())

    /**
     * Both labelText and href must pass hasText.
     */
    fun isValidForDisplay(): Boolean = labelText.hasText() && href.hasText()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(labelText)
        parcel.writeString(href)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CTA> = object : Parcelable.Creator<CTA> {
            override fun createFromParcel(parcel: Parcel): CTA {
                // Reads labelText and then href, matching the write order; either value may come
                // back null.
                return CTA(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CTA?> {
                return arrayOfNulls(size)
            }
        }
    }
}
