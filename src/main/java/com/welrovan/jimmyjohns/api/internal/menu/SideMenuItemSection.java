/*
 * Section of side items that also holds nested sub-sections of the same type and a list of add-on
 * groups. Path lookup is overridden to search the displayable items of the sub-sections, not this
 * section's own items, with a name-based fallback. Parcels carry the base section fields first,
 * then sub-sections, then add-on groups.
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

public class SideMenuItemSection extends MenuSection<SideMenuItem> {
    private List<SideMenuItemSection> subSections;
    /**
     * Initialized so the list exists even when the constructor receives null add-on groups.
     */
    private List<AddOnGroup> addOnGroups = new ArrayList<>();
    
    public SideMenuItemSection(String id, String name, String urlPath, String description, List<SideMenuItem> menuItems, List<SideMenuItemSection> subSections, List<AddOnGroup> addOnGroups, Images images, MenuBanner banner, boolean showToRewardsUsersOnly) {
        super(id, name, urlPath, description, menuItems, images, banner, showToRewardsUsersOnly);
        this.subSections = subSections;
        // Copies the given groups into this section's own list, so later changes to the caller's
        // list are not seen; a null argument leaves the list empty.
        if (addOnGroups != null) {
            this.addOnGroups.addAll(addOnGroups);
        }
    }
    
    @Nullable
    private MenuItem getFallbackDisplayableMenuItemFromPath(@Nullable Customer customer, @NonNull String urlPath) {
        if (urlPath.isEmpty()) {
            return null;
        }
        
        final String sanitizedPath = TextSanitizer.stripNonAlphanumeric(urlPath);
        for (SideMenuItemSection section : subSections) {
            for (SideMenuItem sideMenuItem : section.getDisplayableMenuItems(customer)) {
                if (sanitizedPath.equalsIgnoreCase(TextSanitizer.stripNonAlphanumeric(sideMenuItem.getName()))) {
                    return sideMenuItem;
                }
            }
        }
        
        return null;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @NonNull
    public List<AddOnGroup> getAddOnGroups() {
        if (addOnGroups == null) {
            addOnGroups = new ArrayList<>();
        }
        return addOnGroups;
    }
    
    @Nullable
    @Override
    public MenuItem getDisplayableMenuItemFromPath(@Nullable Customer customer, @NonNull String urlPath) {
        if (urlPath.isEmpty()) {
            return null;
        }
        
        for (SideMenuItemSection section : getSubSections()) {
            for (SideMenuItem sideMenuItem : section.getDisplayableMenuItems(customer)) {
                if (urlPath.equalsIgnoreCase(sideMenuItem.urlPath)) {
                    return sideMenuItem;
                }
            }
        }
        
        return getFallbackDisplayableMenuItemFromPath(customer, urlPath);
    }
    
    @NonNull
    public List<SideMenuItemSection> getDisplayableSubSections(@Nullable Customer customer) {
        final List<SideMenuItemSection> sections = new ArrayList<>();
        for (SideMenuItemSection section : getSubSections()) {
            if (section.isDisplayable(customer)) {
                sections.add(section);
            }
        }
        return sections;
    }
    
    @Override
    public Parcelable.Creator<SideMenuItem> getMenuItemsCreator() {
        // A static creator is needed because the base Parcel constructor calls this before this
        // class's fields exist.
        return SideMenuItem.CREATOR;
    }
    
    @NonNull
    public List<SideMenuItemSection> getSubSections() {
        if (subSections == null) {
            subSections = new ArrayList<>();
        }
        return subSections;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields; the Parcel constructor reads them back in this same
        // order.
        dest.writeTypedList(this.subSections);
        dest.writeTypedList(this.addOnGroups);
    }
    
    protected SideMenuItemSection(Parcel in) {
        super(in);
        this.addOnGroups = new ArrayList<>();
        // Each sub-section is rebuilt recursively through this class's CREATOR.
        this.subSections = in.createTypedArrayList(SideMenuItemSection.CREATOR);
        this.addOnGroups = in.createTypedArrayList(AddOnGroup.CREATOR);
    }
    
    public static final Parcelable.Creator<SideMenuItemSection> CREATOR = new Parcelable.Creator<SideMenuItemSection>() {
        @Override
        public SideMenuItemSection createFromParcel(Parcel source) {
            return new SideMenuItemSection(source);
        }
        
        @Override
        public SideMenuItemSection[] newArray(int size) {
            return new SideMenuItemSection[size];
        }
    };
}
