/*
 * Holds the Contentful "rewardsScreen" entry: an optional FAQ collection plus two lists of
 * FeatureHighlight items, and lets it travel through a Parcel. The parcel layout is a presence
 * flag, the FAQ collection when present, then a count and items for howItWorks, then a count and
 * items for rewardPerks. Creator reads the fields in exactly that order, so a change on one side
 * needs the same change on the other.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("rewardsScreen")
class RewardsScreenContent @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    val faqs: RewardsFaqCollection? = null,
    @TransformQuery.ContentfulField
    val howItWorks: ArrayList<FeatureHighlight> = arrayListOf(),
    @TransformQuery.ContentfulField
    val rewardPerks: ArrayList<FeatureHighlight> = arrayListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardsScreenContent> = Creator()
    }

    /**
     * Gives callers a non-null list: when faqs is null it returns a new empty list instead of
     * null.
     */
    val displayedFaqs: List<RewardsFaq> get() = this@RewardsScreenContent.faqs?.questions ?: arrayListOf<RewardsFaq>()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A leading 0 marks a missing collection and 1 a present one; the reader checks this
            // flag before deciding whether to decode a RewardsFaqCollection.
            if(faqs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                faqs.writeToParcel(parcel, flags)
            }
            writeInt(howItWorks.size)
            for(highlight in howItWorks) {
                highlight.writeToParcel(parcel, flags)
            }

            writeInt(rewardPerks.size)
            for(highlight in rewardPerks) {
                highlight.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<RewardsScreenContent> {
        override fun createFromParcel(parcel: Parcel): RewardsScreenContent {
            with(parcel) {
                val faqCollection = if(readInt() == 0) {
                    null
                } else {
                    RewardsFaqCollection.CREATOR.createFromParcel(this)
                }

                // Each list is rebuilt with its capacity taken from the stored count; for example,
                // a count of 3 reads three FeatureHighlight entries before the rewardPerks count
                // is read.
                val numHowItWorks = readInt()
                val howItWorks = ArrayList<FeatureHighlight>(numHowItWorks)
                repeat(numHowItWorks) {
                    howItWorks += FeatureHighlight.CREATOR.createFromParcel(this)
                }

                val numRewardPerks = readInt()
                val rewardPerks = ArrayList<FeatureHighlight>(numRewardPerks)
                repeat(numRewardPerks) {
                    rewardPerks += FeatureHighlight.CREATOR.createFromParcel(this)
                }

                return RewardsScreenContent(faqCollection, howItWorks, rewardPerks)
            }
        }

        override fun newArray(size: Int): Array<RewardsScreenContent?> {
            return arrayOfNulls(size)
        }
    }
}
