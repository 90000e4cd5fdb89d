/*
 * Base for a named group of menu items of one item type, carried through Android Parcels. Items
 * are filtered by isDisplayable for a given customer. Lookups by URL path search that filtered
 * list, first by exact path and then by a looser name match. Subclasses supply the Creator used to
 * rebuild their item type from a parcel.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.Images;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.utils.TextSanitizer;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public abstract class MenuSection<T extends MenuItem> implements Parcelable {
    private String id;
    private String name;
    private String urlPath;
    private String description;
    private List<T> menuItems;
    private Images images;
    private MenuBanner banner;
    private boolean showToRewardsUsersOnly;
    
    public MenuSection() {}
    
    @Nullable
    private MenuItem getFallbackDisplayableMenuItemFromPath(@Nullable Customer customer, @NonNull String urlPath) {
        if (urlPath.isEmpty()) {
            return null;
        }
        
        final String sanitizedPath = TextSanitizer.stripNonAlphanumeric(urlPath);
        for (T menuItem : getDisplayableMenuItems(customer)) {
            if (sanitizedPath.equalsIgnoreCase(TextSanitizer.stripNonAlphanumeric(menuItem.getName()))) {
                return menuItem;
            }
        }
        
        return null;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Nullable
    public MenuBanner getBanner() {
        return banner;
    }
    
    @NonNull
    public String getDescription() {
        return StringUtils.nullToEmpty(description);
    }
    
    @Nullable
    public MenuItem getDisplayableMenuItemFromPath(@Nullable Customer customer, @NonNull String urlPath) {
        if (urlPath.isEmpty()) {
            return null;
        }
        
        for (T menuItem : getDisplayableMenuItems(customer)) {
            // Reads the field, not getUrlPath; a null field simply fails equalsIgnoreCase.
            if (urlPath.equalsIgnoreCase(menuItem.urlPath)) {
                return menuItem;
            }
        }
        
        return getFallbackDisplayableMenuItemFromPath(customer, urlPath);
    }
    
    @NonNull
    public List<T> getDisplayableMenuItems(@Nullable Customer customer) {
        final List<T> displayableMenuItems = new ArrayList<>();
        for (T menuItem : getMenuItems()) {
            if (menuItem.isDisplayable(customer)) {
                displayableMenuItems.add(menuItem);
            }
        }
        return displayableMenuItems;
    }
    
    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }
    
    @NonNull
    public Images getImages() {
        if (images == null) {
            images = new Images();
        }
        return images;
    }
    
    @NonNull
    public List<T> getMenuItems() {
        // The created list is stored, so callers see and change the section's own items.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        return menuItems;
    }
    
    /**
     * Called from the Parcel constructor before the subclass's own fields are set, so
     * implementations should return a static creator and not read instance state.
     */
    public abstract Parcelable.Creator<T> getMenuItemsCreator();
    
    @NonNull
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }
    
    @NonNull
    public String getUrlPath() {
        return StringUtils.nullToEmpty(urlPath);
    }
    
    /**
     * True unless the section is rewards-only and the customer is null or has no rewards account.
     */
    public boolean isDisplayable(@Nullable Customer customer) {
        final boolean hasRewardsAccount = customer != null && customer.hasRewardsAccount();
        return !showToRewardsUsersOnly || hasRewardsAccount;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.urlPath);
        dest.writeString(this.description);
        // Items are written as a typed list without class names, so reading them back needs
        // getMenuItemsCreator.
        dest.writeTypedList(this.menuItems);
        dest.writeParcelable(this.images, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeByte(this.showToRewardsUsersOnly ? (byte) 1 : (byte) 0);
    }
    
    public MenuSection(String id, String name, String urlPath, String description, List<T> menuItems, Images images, MenuBanner banner, boolean showToRewardsUsersOnly) {
        this.id = id;
        this.name = name;
        this.urlPath = urlPath;
        this.description = description;
        this.menuItems = menuItems;
        this.images = images;
        this.banner = banner;
        this.showToRewardsUsersOnly = showToRewardsUsersOnly;
    }
    
    /**
     * Field order must match writeToParcel; subclasses read their extra fields after this returns.
     */
    protected MenuSection(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.urlPath = in.readString();
        this.description = in.readString();
        Parcelable.Creator<T> creator = getMenuItemsCreator();
        this.menuItems = in.createTypedArrayList(creator);
        this.images = in.readParcelable(Images.class.getClassLoader());
        this.banner = in.readParcelable(MenuBanner.class.getClassLoader());
        this.showToRewardsUsersOnly = in.readByte() != 0;
    }
}
