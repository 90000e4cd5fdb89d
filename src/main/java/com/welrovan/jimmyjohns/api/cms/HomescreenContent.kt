/*
 * Models the mobileHomeScreen entry: a hero, a curated menu group, feature blocks and widgets, all
 * optional, plus read-side helpers that turn the lists into what is shown. Parceling writes a 0/1
 * presence flag before each nested object. For the two lists it also writes the element count
 * after the flag, then each element in list order, and createFromParcel must mirror this order
 * exactly.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery

/**
 * Contentful Model: mobileHomeScreen
 * Fields:
 *  API Identifier: hero
 *  API Identifier: curatedMenuItems
 *  API Identifier: featureBlocks
 *  API Identifier: displayedWidgets
 **/

@TransformQuery.ContentfulEntryModel("mobileHomeScreen")
class HomescreenContent @JvmOverloads constructor(
    @field:TransformQuery.ContentfulField val hero: Hero? = null,
    @field:TransformQuery.ContentfulField val curatedMenuItems: MenuItemGroup? = null,
    @field:TransformQuery.ContentfulField private val featureBlocks: ArrayList<FeatureBlock>? = null,
    @field:TransformQuery.ContentfulField private val displayedWidgets: ArrayList<Widget>? = Widget.defaultWidgets
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomescreenContent> {
            override fun createFromParcel(parcel: Parcel) = HomescreenContent(
                hero = if (parcel.readInt() == 0) null else Hero.CREATOR.createFromParcel(parcel),
                curatedMenuItems = if (parcel.readInt() == 0) null else MenuItemGroup.CREATOR.createFromParcel(parcel),
                featureBlocks =
                    if (parcel.readInt() == 0) null else ArrayList<FeatureBlock>().apply {
                        // The count follows the presence flag, so a list that is present but empty
                        // comes back as an empty ArrayList rather than null.
                        val count = parcel.readInt()
                        for (i in 0 until count) {
                            this.add(FeatureBlock.CREATOR.createFromParcel(parcel))
                        }
                    },
                displayedWidgets =
                    if (parcel.readInt() == 0) null else ArrayList<Widget>().apply {
                        val count = parcel.readInt()
                        for (i in 0 until count) {
                            this.add(Widget.CREATOR.createFromParcel(parcel))
                        }
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<HomescreenContent>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Keeps only the blocks whose isValidForDisplay() is true, in their original order. A null
     * list gives an empty list, so this property is never null.
     */
    val displayedFeatureBlocks get() = (featureBlocks?.filter { it.isValidForDisplay() } ?: ArrayList<FeatureBlock>())

    /**
     * Reduces each widget to its type, keeping order and duplicates, and a null list gives an
     * empty list. A null written to the parcel stays null after unparceling, because
     * createFromParcel passes null explicitly and the Widget.defaultWidgets default is not
     * applied.
     */
    val displayedWidgetTypes get() = (displayedWidgets?.map { it.type } ?: ArrayList<Widget.Type>())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (hero == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hero.writeToParcel(dest, flags)
        }
        if (curatedMenuItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            curatedMenuItems.writeToParcel(dest, flags)
        }
        if (featureBlocks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the elements so createFromParcel knows how many to read.
            // For example, 2 blocks produce 1, then 2, then the data of both blocks.
            dest.writeInt(featureBlocks.size)
            featureBlocks.forEach { it.writeToParcel(dest, flags) }
        }
        if (displayedWidgets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(displayedWidgets.size)
            displayedWidgets.forEach { it.writeToParcel(dest, flags) }
        }
    }

}
