/*
 * A menu section whose entries are CustomizableMenuItems. It adds lookups by id or by URL path,
 * over either all items or only those displayable to a given customer. Displayability comes from
 * the superclass's getDisplayableMenuItems. This class supplies the creator used to rebuild the
 * entries from a Parcel.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.Images;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import java.util.List;

public class CustomizableMenuItemSection extends MenuSection<CustomizableMenuItem> {
    public CustomizableMenuItemSection() {
    }

    public CustomizableMenuItemSection(String id, String name, String description, String urlPath, List<CustomizableMenuItem> menuItems, Images images, MenuBanner menuBanner, boolean showToRewardsUsersOnly) {
        super(id, name, description, urlPath, menuItems, images, menuBanner, showToRewardsUsersOnly);
    }

    /**
     * Scans only the displayable items, so an item that is in the section but filtered out for
     * this customer gives false; containsMenuItem below scans every item instead.
     */
    public boolean containsDisplayableMenuItem(@Nullable Customer customer, @NonNull String uniqueID) {
        for (CustomizableMenuItem displayableItem : getDisplayableMenuItems(customer)) {
            if (displayableItem.getId().equals(uniqueID)) {
                return true;
            }
        }

        return false;
    }

    public boolean containsMenuItem(@NonNull String uniqueID) {
        for (CustomizableMenuItem menuItem : getMenuItems()) {
            if (menuItem.getId().equals(uniqueID)) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    public CustomizableMenuItem getDisplayableMenuItem(@Nullable Customer customer, @NonNull String urlPath) {
        // Returns the first displayable item whose URL path matches exactly and case-sensitively;
        // returns null when nothing matches or the matching item is hidden for this customer.
        for (CustomizableMenuItem menuItem : getDisplayableMenuItems(customer)) {
            if (menuItem.getUrlPath().equals(urlPath)) {
                return menuItem;
            }
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Parcelable.Creator<CustomizableMenuItem> getMenuItemsCreator() {
        return CustomizableMenuItem.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This class adds no fields, so only MenuSection's data is written and the Parcel
        // constructor also just delegates to super.
        super.writeToParcel(dest, flags);
    }

    protected CustomizableMenuItemSection(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CustomizableMenuItemSection> CREATOR = new Parcelable.Creator<CustomizableMenuItemSection>() {
        @Override
        public CustomizableMenuItemSection createFromParcel(Parcel source) {
            return new CustomizableMenuItemSection(source);
        }

        @Override
        public CustomizableMenuItemSection[] newArray(int size) {
            return new CustomizableMenuItemSection[size];
        }
    };
}
