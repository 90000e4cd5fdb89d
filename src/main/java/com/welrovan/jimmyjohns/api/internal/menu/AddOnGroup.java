/*
 * Groups side menu items under a display name and carries them as a Parcelable. Items are appended
 * with add. When the group holds exactly one item, that item is exposed as the quantitative item;
 * otherwise none is.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddOnGroup implements Parcelable {
    private String displayName;
    private List<SideMenuItem> items = new ArrayList<>();

    public AddOnGroup(String displayName) {
        this.displayName = displayName;
    }

    public void add(SideMenuItem item) {
        items.add(item);
    }

    /**
     * True only for exactly one item: an empty group and a group of two or more both give false.
     */
    public boolean applyQuantities() {
        return getItems().size() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getDisplayName() {
        return StringUtils.defaultString(displayName);
    }

    @NonNull
    public List<SideMenuItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }

        return items;
    }

    @Nullable
    public SideMenuItem getQuantitativeItem() {
        // Index 0 is safe here because applyQuantities has just confirmed that the list has one
        // element.
        if (applyQuantities()) {
            return getItems().get(0);
        } else {
            return null;
        }
    }

    public int size() {
        return items.size();
    }

    public static final String ADD_DRINK = "Add Drink";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        // Name first, then the typed list; the Parcel constructor reads in this order and rebuilds
        // the items with SideMenuItem.CREATOR into a new list.
        dest.writeTypedList(this.items);
    }

    protected AddOnGroup(Parcel in) {
        this.displayName = in.readString();
        this.items = in.createTypedArrayList(SideMenuItem.CREATOR);
    }

    public static final Parcelable.Creator<AddOnGroup> CREATOR = new Parcelable.Creator<AddOnGroup>() {
        @Override
        public AddOnGroup createFromParcel(Parcel source) {
            return new AddOnGroup(source);
        }

        @Override
        public AddOnGroup[] newArray(int size) {
            return new AddOnGroup[size];
        }
    };
}
