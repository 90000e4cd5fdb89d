/*
 * Models the Contentful "faqs" entry as a list of RewardsFaq questions that can travel through an
 * Android Parcel. writeToParcel stores a count followed by each question. Creator reads the count
 * back and calls RewardsFaq.CREATOR that many times, so both sides must keep the same layout.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("faqs")
class RewardsFaqCollection @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    val questions : List<RewardsFaq> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardsFaqCollection> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count must come before the items because the reader uses it to know how many
            // questions to decode; an empty list writes just 0.
            writeInt(questions.size)
            for(question in questions) {
                question.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<RewardsFaqCollection> {
        override fun createFromParcel(parcel: Parcel): RewardsFaqCollection {
            with(parcel) {
                val numQuestions = readInt()
                val questions = ArrayList<RewardsFaq>(numQuestions)
                repeat(numQuestions) {
                    questions += RewardsFaq.CREATOR.createFromParcel(this)
                }
                return RewardsFaqCollection(questions)
            }
        }

        override fun newArray(size: Int): Array<RewardsFaqCollection?> {
            return arrayOfNulls(size)
        }
    }
}
