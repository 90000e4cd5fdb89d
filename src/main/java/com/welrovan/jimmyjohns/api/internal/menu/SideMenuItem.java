/*
 * Menu item subtype for sides that adds no fields and reuses MenuItem's parcel layout. Its own
 * CREATOR lets sections rebuild SideMenuItem instances rather than plain MenuItem ones.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrovan.jimmyjohns.api.internal.Images;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;

import java.util.ArrayList;
import java.util.List;

public class SideMenuItem extends MenuItem {
    public SideMenuItem() {
        // Default instance with empty strings, zero price, NONE type, an empty disclaimer list, no
        // banner and not rewards-only.
        super("", "", "", "", 0, MenuItemType.NONE, new ArrayList<Disclaimer>(), "", "", new Images(null, null), null, "", false, "");
    }
    
    public SideMenuItem(String id, String storeAgnosticId, String name, String urlPath, double price, MenuItemType menuItemType, List<Disclaimer> disclaimers, String servings, String calories, Images images, MenuBanner banner, String description, boolean showToRewardsUsersOnly, String shortDescription) {
        super(id, storeAgnosticId, name, urlPath, price, menuItemType, disclaimers, servings, calories, images, banner, description, showToRewardsUsersOnly, shortDescription);
    }
    
    protected SideMenuItem(Parcel in) {
        // Reads exactly the MenuItem layout, including the leading type tag.
        super(in);
    }
    
    /**
     * Returned by SideMenuItemSection.getMenuItemsCreator to rebuild that section's items.
     */
    public static final Parcelable.Creator<SideMenuItem> CREATOR = new Parcelable.Creator<SideMenuItem>() {
        @Override
        public SideMenuItem createFromParcel(Parcel source) {
            return new SideMenuItem(source);
        }
        
        @Override
        public SideMenuItem[] newArray(int size) {
            return new SideMenuItem[size];
        }
    };
}
