/*
 * A menu item that adds customization groups, calorie ranges, add-on groups and several display
 * flags to the fields inherited from MenuItem. Instances come either from the nested Builder,
 * which collects values and hands them to the private constructor in build, or from a Parcel via
 * CREATOR. Builder.copy seeds a builder from an existing item so a caller can change a few values
 * and build a new item; lists are shared by reference, not duplicated. Parcel writing calls the
 * superclass first and then appends this class's fields, and the Parcel constructor must read them
 * back in the same sequence.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.Images;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomizableMenuItem extends MenuItem {
    private String smallCaloriesRange;
    private String largeCaloriesRange;
    /**
     * May be null when built without customizations; getCustomizations replaces null with an empty
     * list and keeps it.
     */
    private List<Customization> customizations;
    private boolean whoWantsItAssignable;
    private boolean addOnsAvailable;
    /**
     * Not defaulted: this stays null when the builder never received a list or a null list was
     * parceled.
     */
    private List<AddOnGroup> addOnGroups;
    private boolean showItemCalories;
    private boolean requiresCustomization;

    /**
     * Copies every builder value into this instance, including fields declared in MenuItem; the
     * builder keeps its references, so building twice yields items that share the same list
     * objects.
     */
    private CustomizableMenuItem(Builder builder) {
        this.id = builder.id;
        this.storeAgnosticId = builder.storeAgnosticId;
        this.name = builder.name;
        this.urlPath = builder.urlPath;
        this.menuItemType = builder.menuItemType;
        this.description = builder.description;
        this.customizations = builder.customizations;
        this.price = builder.price;
        this.smallCaloriesRange = builder.smallCaloriesRange;
        this.largeCaloriesRange = builder.largeCaloriesRange;
        this.whoWantsItAssignable = builder.whoWantsItAssignable;
        this.addOnsAvailable = builder.addOnsAvailable;
        this.addOnGroups = builder.addOnGroups;
        this.showItemCalories = builder.showItemCalories;
        this.requiresCustomization = builder.requiresCustomization;
        this.disclaimers = builder.disclaimers;
        this.servings = builder.servings;
        this.calories = builder.calories;
        this.images = builder.images;
        this.banner = builder.banner;
        this.showToRewardsUsersOnly = builder.showToRewardsUsersOnly;
        this.shortDescription = builder.shortDescription;
    }

    public boolean areAddOnsAvailable() {
        return addOnsAvailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list as is, which may be null, unlike getCustomizations.
     */
    public List<AddOnGroup> getAddOnGroups() {
        return addOnGroups;
    }

    @NonNull
    public List<Customization> getCustomizations() {
        // The new list is stored in the field, so later calls return it and additions made through
        // it stay on this item.
        if (customizations == null) {
            customizations = new ArrayList<>();
        }

        return customizations;
    }

    @NonNull
    public String getLargeCaloriesRange() {
        // StringUtils.defaultString turns null into an empty string, so a missing range never
        // reaches callers as null.
        return StringUtils.defaultString(largeCaloriesRange);
    }

    @NonNull
    public String getSmallCaloriesRange() {
        return StringUtils.defaultString(smallCaloriesRange);
    }

    public boolean isWhoWantsItAssignable() {
        return whoWantsItAssignable;
    }

    public boolean requiresCustomization() {
        return requiresCustomization;
    }

    public boolean showItemCalories() {
        return showItemCalories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // MenuItem's fields go first so that super(in) in the Parcel constructor consumes exactly
        // those before this class reads its own.
        super.writeToParcel(dest, flags);
        dest.writeString(this.smallCaloriesRange);
        dest.writeString(this.largeCaloriesRange);
        dest.writeTypedList(this.customizations);
        // Each boolean is packed as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        dest.writeByte(this.whoWantsItAssignable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.addOnsAvailable ? (byte) 1 : (byte) 0);
        // On read this list is rebuilt with AddOnGroup.CREATOR; a null list written here reads
        // back as null.
        dest.writeTypedList(this.addOnGroups);
        dest.writeByte(this.showItemCalories ? (byte) 1 : (byte) 0);
        dest.writeByte(this.requiresCustomization ? (byte) 1 : (byte) 0);
    }

    protected CustomizableMenuItem(Parcel in) {
        // Must run first and match writeToParcel's order, because Parcel reads are positional:
        // reading one value out of turn shifts every value after it.
        super(in);
        this.smallCaloriesRange = in.readString();
        this.largeCaloriesRange = in.readString();
        this.customizations = in.createTypedArrayList(Customization.CREATOR);
        this.whoWantsItAssignable = in.readByte() != 0;
        this.addOnsAvailable = in.readByte() != 0;
        this.addOnGroups = in.createTypedArrayList(AddOnGroup.CREATOR);
        this.showItemCalories = in.readByte() != 0;
        this.requiresCustomization = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CustomizableMenuItem> CREATOR = new Parcelable.Creator<CustomizableMenuItem>() {
        @Override
        public CustomizableMenuItem createFromParcel(Parcel source) {
            return new CustomizableMenuItem(source);
        }

        @Override
        public CustomizableMenuItem[] newArray(int size) {
            return new CustomizableMenuItem[size];
        }
    };

    /**
     * Mutable builder: each setter stores its value and returns the same builder for chaining;
     * unset booleans stay false, price stays 0.0 and object fields stay null.
     */
    public static final class Builder {
        private String id;
        private String storeAgnosticId;
        private String name;
        private String urlPath;
        private MenuItemType menuItemType;
        private String description;
        private double price;
        private String smallCaloriesRange;
        private String largeCaloriesRange;
        private List<Customization> customizations;
        private boolean whoWantsItAssignable;
        private boolean addOnsAvailable;
        private List<AddOnGroup> addOnGroups;
        private boolean showItemCalories;
        private boolean requiresCustomization;
        private List<Disclaimer> disclaimers;
        private String servings;
        private String calories;
        private Images images;
        private MenuBanner banner;
        private boolean showToRewardsUsersOnly;
        private String shortDescription;

        public Builder() {
        }

        /**
         * Stores the list reference without copying, so later changes to the caller's list show up
         * in the built item.
         */
        public Builder customizations(List<Customization> val) {
            customizations = val;
            return this;
        }

        public Builder addOnGroups(List<AddOnGroup> val) {
            addOnGroups = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder storeAgnosticId(String val) {
            storeAgnosticId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder urlPath(String val) {
            urlPath = val;
            return this;
        }

        public Builder menuItemType(MenuItemType val) {
            menuItemType = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        /**
         * Any double is accepted; no sign or range is checked.
         */
        public Builder price(double val) {
            price = val;
            return this;
        }

        public Builder smallCaloriesRange(String val) {
            smallCaloriesRange = val;
            return this;
        }

        public Builder largeCaloriesRange(String val) {
            largeCaloriesRange = val;
            return this;
        }

        public Builder whoWantsItAssignable(boolean val) {
            whoWantsItAssignable = val;
            return this;
        }

        public Builder addOnsAvailable(boolean val) {
            addOnsAvailable = val;
            return this;
        }

        public Builder showItemCalories(boolean showItemCalories) {
            this.showItemCalories = showItemCalories;
            return this;
        }

        public Builder requiresCustomization(boolean requiresCustomization) {
            this.requiresCustomization = requiresCustomization;
            return this;
        }

        public Builder disclaimers(List<Disclaimer> disclaimers) {
            this.disclaimers = disclaimers;
            return this;
        }

        public Builder servings(String servings) {
            this.servings = servings;
            return this;
        }

        public Builder calories(String calories) {
            this.calories = calories;
            return this;
        }

        public Builder images(Images images) {
            this.images = images;
            return this;
        }

        public Builder banner(MenuBanner banner) {
            this.banner = banner;
            return this;
        }

        public Builder showToRewardsUsersOnly(boolean showToRewardsUsersOnly) {
            this.showToRewardsUsersOnly = showToRewardsUsersOnly;
            return this;
        }

        public Builder shortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }

        // Copies every field except urlPath and addOnsAvailable
        public Builder copy(CustomizableMenuItem val) {
            // Every copied value is assigned by reference, so the new builder and the source item
            // share the same list, Images and MenuBanner objects.
            id = val.id;
            storeAgnosticId = val.storeAgnosticId;
            name = val.name;
            menuItemType = val.menuItemType;
            description = val.description;
            customizations = val.customizations;
            whoWantsItAssignable = val.whoWantsItAssignable;
            price = val.price;
            smallCaloriesRange = val.smallCaloriesRange;
            largeCaloriesRange = val.largeCaloriesRange;
            addOnGroups = val.addOnGroups;
            showItemCalories = val.showItemCalories;
            requiresCustomization = val.requiresCustomization;
            disclaimers = val.disclaimers;
            servings = val.servings;
            calories = val.calories;
            images = val.images;
            banner = val.banner;
            showToRewardsUsersOnly = val.showToRewardsUsersOnly;
            shortDescription = val.shortDescription;
            return this;
        }

        /**
         * The builder is not changed by build, so calling it again produces another item with the
         * same values.
         */
        @CheckResult
        public CustomizableMenuItem build() {
            return new CustomizableMenuItem(this);
        }
    }
}
