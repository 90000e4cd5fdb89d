/*
 * Carries a menu item id together with its updated option selection state through a Parcel. The
 * read side replaces a missing selection state with an empty one, so the @NonNull getter has a
 * value after unparceling.
 */
package com.welrovan.jimmyjohns.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.utils.CustomizationHelper;

import java.util.HashMap;
import java.util.HashSet;

import text.StringUtils;

public class CustomizeMenuItemEvent implements Parcelable {
    private final String menuItemId;
    @NonNull
    private CustomizationHelper.SelectionState updatedOptionSelectionStates;

    public CustomizeMenuItemEvent(@NonNull String menuItemId, @NonNull CustomizationHelper.SelectionState updatedOptionSelectionStates) {
        // Both references are stored as given, with no copy.
        this.menuItemId = menuItemId;
        this.updatedOptionSelectionStates = updatedOptionSelectionStates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getMenuItemId() {
        return StringUtils.requireNonNull(menuItemId);
    }

    @NonNull
    public CustomizationHelper.SelectionState getUpdatedOptionSelectionStates() {
        return updatedOptionSelectionStates;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuItemId);
        // Passes the caller's flags through to the nested Parcelable, where several other events
        // here pass 0.
        dest.writeParcelable(this.updatedOptionSelectionStates, flags);
    }

    protected CustomizeMenuItemEvent(Parcel in) {
        // Reads the id first, matching the write order.
        this.menuItemId = in.readString();
        CustomizationHelper.SelectionState parsedSelectionStates = in.readParcelable(CustomizationHelper.SelectionState.class.getClassLoader());
        // When the parcel holds null, an empty map and an empty set stand in, so
        // getUpdatedOptionSelectionStates still has an object to return.
        this.updatedOptionSelectionStates = parsedSelectionStates != null ? parsedSelectionStates : new CustomizationHelper.SelectionState(new HashMap<>(), new HashSet<>());
    }

    public static final Creator<CustomizeMenuItemEvent> CREATOR = new Creator<CustomizeMenuItemEvent>() {
        @Override
        public CustomizeMenuItemEvent createFromParcel(Parcel source) {
            return new CustomizeMenuItemEvent(source);
        }

        @Override
        public CustomizeMenuItemEvent[] newArray(int size) {
            return new CustomizeMenuItemEvent[size];
        }
    };
}
