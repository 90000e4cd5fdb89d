/*
 * Represents a named group of menu item references from the CMS and resolves it against the app's
 * menu for a given customer. The references are kept as a nullable list and parceled as a presence
 * flag, then a count, then each reference in order. The display helpers turn missing data into
 * empty values: a missing name becomes an empty string and missing references become an empty
 * list.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery
import com.welrovan.jimmyjohns.api.internal.customer.Customer
import com.welrovan.jimmyjohns.api.internal.menu.Menu
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem
import org.apache.commons.lang3.StringUtils

/**
 * Contentful Model: mobileMenuItemGroup
 * Fields:
 *  API Identifier: groupName | Type: String
 *  API Identifier: menuItems | Type: MenuItemReference, many
 **/

@TransformQuery.ContentfulEntryModel("mobileMenuItemGroup")
class MenuItemGroup @JvmOverloads constructor(
    @field:TransformQuery.ContentfulField private val groupName: String? = null,
    @field:TransformQuery.ContentfulField private val menuItems: ArrayList<MenuItemReference>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuItemGroup> {
            // Rebuilds the list only when the flag is 1, then reads exactly the stored number of
            // references.
            override fun createFromParcel(parcel: Parcel) = MenuItemGroup(
                groupName = parcel.readString(),
                menuItems = if (parcel.readInt() == 0) null else ArrayList<MenuItemReference>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        this.add(MenuItemReference.CREATOR.createFromParcel(parcel))
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MenuItemGroup>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Utils
     */

    fun getDisplayableItemsFromMenu(customer: Customer?, menu: Menu): List<MenuItem> =
        menuItems?.mapNotNull { it.getDisplayableItemFromMenu(customer, menu) } ?: arrayListOf()

    /**
     * StringUtils.defaultString turns a null groupName into an empty string and returns any other
     * value unchanged.
     */
    val displayedGroupName: String get() = StringUtils.defaultString(groupName)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupName)
        if (menuItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(menuItems.size)
            menuItems.forEach { it.writeToParcel(dest, flags) }
        }
    }

}
