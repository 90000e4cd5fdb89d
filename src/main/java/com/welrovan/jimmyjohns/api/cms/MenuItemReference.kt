/*
 * Points from a CMS entry to one menu item by a custom-scheme path, and looks that item up in the
 * current menu. The path is the only parceled field, so writeToParcel and createFromParcel each
 * handle a single nullable string.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery
import com.welrovan.jimmyjohns.api.internal.DeepLink
import com.welrovan.jimmyjohns.api.internal.customer.Customer
import com.welrovan.jimmyjohns.api.internal.menu.Menu
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem

/**
 * Contentful Model: mobileMenuItemReference
 * Fields:
 *  API Identifier: urlPath  | Type: String
 **/

@TransformQuery.ContentfulEntryModel("mobileMenuItemReference")
class MenuItemReference @JvmOverloads constructor(
    @field:TransformQuery.ContentfulField private val urlPath: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuItemReference> {
            override fun createFromParcel(parcel: Parcel) = MenuItemReference(
                urlPath = parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<MenuItemReference>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Utils
     */

    fun getDisplayableItemFromMenu(customer: Customer?, menu: Menu): MenuItem? =
        urlPath?.takeIf { it.isNotEmpty() }?.let {
            // The lookup runs only for a urlPath that is non-null and non-empty; otherwise the
            // result is null. The parsed link supplies the section and item paths, and the last
            // argument is true only when the link type is CATERING_MENU_ITEM.
            DeepLink.fromCustomSchemePathOnly(it).let { deeplink ->
                menu.getDisplayableMenuItemFromPath(
                    customer, deeplink.menuSectionPath, deeplink.menuItemPath, deeplink.type == DeepLink.Type.CATERING_MENU_ITEM
                )
            }
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlPath)
    }

}
