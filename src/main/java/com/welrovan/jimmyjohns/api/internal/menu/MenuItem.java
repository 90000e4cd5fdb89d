/*
 * Models one menu entry and carries it across Android Parcels. The getters never return null:
 * strings become empty, disclaimers and images are created on first access and stored, and a
 * missing type reads as NONE. isDisplayable hides items flagged for rewards members from other
 * customers. writeToParcel and the Parcel constructor must walk the fields in exactly the same
 * order, starting with the type tag.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.Images;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class MenuItem implements Parcelable {
    
    protected String id;
    protected String storeAgnosticId;
    protected String name;
    protected String urlPath;
    protected double price;
    protected MenuItemType menuItemType;
    protected List<Disclaimer> disclaimers;
    protected String servings;
    protected String calories;
    protected Images images;
    protected MenuBanner banner;
    protected String description;
    protected boolean showToRewardsUsersOnly;
    protected String shortDescription;
    
    /**
     * Tag written first into every parcel and read back by the Parcel constructor; transient keeps
     * it out of Java serialization.
     */
    private transient String type = "MenuItem";
    
    public MenuItem() {}
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Nullable
    public MenuBanner getBanner() {
        return banner;
    }
    
    @NonNull
    public String getCalories() {
        return StringUtils.nullToEmpty(calories);
    }
    
    @NonNull
    public String getDescription() {
        return StringUtils.nullToEmpty(description);
    }
    
    @NonNull
    public List<Disclaimer> getDisclaimers() {
        // The new list is stored, so a caller adding to the returned list changes this item.
        if (disclaimers == null) {
            disclaimers = new ArrayList<>();
        }
        return disclaimers;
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
    public MenuItemType getMenuItemType() {
        // A null type, for example after a parcel held -1, is reported as NONE.
        return menuItemType != null ? menuItemType : MenuItemType.NONE;
    }
    
    @NonNull
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }
    
    public double getPrice() {
        return price;
    }
    
    @NonNull
    public String getServings() {
        return StringUtils.nullToEmpty(servings);
    }
    
    @NonNull
    public String getShortDescription() {
        return StringUtils.nullToEmpty(shortDescription);
    }
    
    @NonNull
    public String getStoreAgnosticId() {
        return StringUtils.nullToEmpty(storeAgnosticId);
    }
    
    @NonNull
    public String getUrlPath() {
        return StringUtils.nullToEmpty(urlPath);
    }
    
    /**
     * Returns true when the item is not rewards-only, and otherwise only for a non-null customer
     * with a rewards account. With the flag true and a null customer, the result is false.
     */
    public boolean isDisplayable(@Nullable Customer customer) {
        final boolean hasRewardsAccount = customer != null && customer.hasRewardsAccount();
        return !showToRewardsUsersOnly || hasRewardsAccount;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type tag goes first, so a reader of this parcel must consume it before id.
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.storeAgnosticId);
        dest.writeString(this.name);
        dest.writeString(this.urlPath);
        dest.writeDouble(this.price);
        // The enum is stored by ordinal, with -1 for null. The reader indexes
        // MenuItemType.values(), so reordering the enum changes what stored ordinals mean.
        dest.writeInt(this.menuItemType == null ? -1 : this.menuItemType.ordinal());
        // writeTypedList accepts a null list, and createTypedArrayList on the reading side turns
        // it back into null.
        dest.writeTypedList(this.disclaimers);
        dest.writeString(this.servings);
        dest.writeString(this.calories);
        dest.writeParcelable(this.images, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeString(this.description);
        // The boolean is packed as one byte, 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte(this.showToRewardsUsersOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.shortDescription);
    }
    
    /**
     * Stores each argument as given, with no null checks; the getters supply the defaults later.
     */
    public MenuItem(String id, String storeAgnosticId, String name, String urlPath, double price, MenuItemType menuItemType, List<Disclaimer> disclaimers, String servings, String calories, Images images, MenuBanner banner, String description, boolean showToRewardsUsersOnly, String shortDescription) {
        this.id = id;
        this.storeAgnosticId = storeAgnosticId;
        this.name = name;
        this.urlPath = urlPath;
        this.price = price;
        this.menuItemType = menuItemType;
        this.disclaimers = disclaimers;
        this.servings = servings;
        this.calories = calories;
        this.images = images;
        this.banner = banner;
        this.description = description;
        this.showToRewardsUsersOnly = showToRewardsUsersOnly;
        this.shortDescription = shortDescription;
    }
    
    /**
     * Reads the fields in the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    protected MenuItem(Parcel in) {
        this.type = in.readString();
        this.id = in.readString();
        this.storeAgnosticId = in.readString();
        this.name = in.readString();
        this.urlPath = in.readString();
        this.price = in.readDouble();
        int tmpMenuItemType = in.readInt();
        // For example, a stored 2 becomes DRINK and -1 becomes null.
        this.menuItemType = tmpMenuItemType == -1 ? null : MenuItemType.values()[tmpMenuItemType];
        this.disclaimers = in.createTypedArrayList(Disclaimer.CREATOR);
        this.servings = in.readString();
        this.calories = in.readString();
        // Class loaders are passed so the nested Parcelables can be found when unparceling.
        this.images = in.readParcelable(Images.class.getClassLoader());
        this.banner = in.readParcelable(MenuBanner.class.getClassLoader());
        this.description = in.readString();
        this.showToRewardsUsersOnly = in.readByte() != 0;
        this.shortDescription = in.readString();
    }
    
    /**
     * Always builds a plain MenuItem; subclasses such as SideMenuItem supply their own creator.
     */
    public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel source) {
            return new MenuItem(source);
        }
        
        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };
}
