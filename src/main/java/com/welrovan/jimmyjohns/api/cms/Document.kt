/*
 * Maps a Contentful "document" entry to an identifier and a file asset, and exposes its Type and
 * an https URL. ContentfulApi uses these to look up document URLs by Type.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("document")
@StabilityInferred(parameters = 0)
class Document @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    private val identifier: String = "",
    @TransformQuery.ContentfulField
    private val file: CDAAsset = CDAAsset()
) : Parcelable {

    /**
     * The identifier field of an entry must match one of these strings exactly for the entry to
     * get a Type.
     */
    enum class Type(var identifier: String) {
        ALLERGEN_INFO("allergen-info"),
        NUTRITION_GUIDE("nutrition-info")
    }

    /**
     * Null when no Type has a matching identifier.
     */
    val type: Type?
        get() {
            return Type.entries.find { identifier == it.identifier }
        }

    val url: String
        get() = "https:" + file.url()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        // The asset goes through Java serialization, so createFromParcel reads the string first
        // and then calls readSerializable.
        parcel.writeSerializable(file)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = object : Parcelable.Creator<Document> {
            override fun createFromParcel(parcel: Parcel): Document {
                return Document(parcel.readString()!!, parcel.readSerializable() as CDAAsset)
            }

            override fun newArray(size: Int): Array<Document?> {
                return arrayOfNulls(size)
            }
        }
    }
}
