/*
 * Models a Contentful "faq" entry, made of a plain question and a rich-text answer, and renders
 * the answer as text for display. It is Parcelable: the question travels as a string and the
 * answer as a Serializable, in a fixed order.
 */
package com.welrovan.jimmyjohns.api.cms

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery
import com.contentful.java.cda.rich.CDARichDocument
import com.contentful.rich.android.AndroidContext
import com.contentful.rich.android.AndroidProcessor
import kotlin.jvm.JvmOverloads

@TransformQuery.ContentfulEntryModel("faq")
class RewardsFaq @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    val question: String = "",
    @TransformQuery.ContentfulField
    val answer: CDARichDocument = CDARichDocument()
) : Parcelable {

    fun getFormattedAnswer(context: Context): String {
        // Renders the rich document into a character sequence using the given context, then calls
        // toString, which drops any styling spans.
        return AndroidProcessor.creatingCharSequences().process(AndroidContext(context), answer).toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardsFaq> = object : Parcelable.Creator<RewardsFaq> {
            override fun createFromParcel(parcel: Parcel): RewardsFaq {
                // Reads the question first and then the answer, matching the order used by
                // writeToParcel.
                return RewardsFaq(
                        parcel.readString()!!,
                        parcel.readSerializable() as CDARichDocument
                )
            }

            override fun newArray(size: Int): Array<RewardsFaq?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(question)
        dest.writeSerializable(answer)
    }
}
