/*
 * Represents a Contentful "mobileWidget" entry identified only by its id string, which the type
 * property maps to a Type value. Parcelling writes just the id, and Creator reads it back with a
 * non-null assertion. defaultWidgets supplies a ready-made list with the recent orders carousel
 * and the rewards tile.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery

@TransformQuery.ContentfulEntryModel("mobileWidget")
class Widget @JvmOverloads constructor(
    @TransformQuery.ContentfulField
    val id: String = "",
) : Parcelable {


    /**
     * Computed on every access by exact string match against the id constants. For example,
     * "Rewards Tile" gives REWARDS, while any other id, including the default empty string, gives
     * UNKNOWN.
     */
    val type: Type
        get() = when(this@Widget.id) {
            RECENT_ORDERS_CAROUSEL_ID -> Type.RECENT_ORDERS
            REWARDS_TILE_ID -> Type.REWARDS
            CURATED_MENU_ITEMS_ID -> Type.CURATED_MENU_ITEMS
            FEATURE_BLOCK_TILES_ID -> Type.FEATURE_BLOCKS
            else -> Type.UNKNOWN
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        const val RECENT_ORDERS_CAROUSEL_ID = "Recent Orders Carousel"
        const val REWARDS_TILE_ID = "Rewards Tile"
        const val CURATED_MENU_ITEMS_ID = "Curated Menu Items Carousel"
        const val FEATURE_BLOCK_TILES_ID = "Feature Block Tiles"

        @JvmField
        val CREATOR: Parcelable.Creator<Widget> = Creator()

        /**
         * Because this is a getter, each access builds a fresh list of two new Widget instances,
         * so a caller can change its copy without affecting others.
         */
        val defaultWidgets: ArrayList<Widget>
            get() = arrayListOf(
                Widget(
                    id = RECENT_ORDERS_CAROUSEL_ID
                ),
                Widget(
                    id = REWARDS_TILE_ID
                )
            )
    }

    class Creator : Parcelable.Creator<Widget> {
        override fun createFromParcel(source: Parcel): Widget {
            return Widget(source.readString()!!)
        }

        override fun newArray(size: Int): Array<Widget?> {
            return arrayOfNulls(size)
        }
    }

    enum class Type {
        RECENT_ORDERS, REWARDS, CURATED_MENU_ITEMS, FEATURE_BLOCKS, UNKNOWN
    }
}
