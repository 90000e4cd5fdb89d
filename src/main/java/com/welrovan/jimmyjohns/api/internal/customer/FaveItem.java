/*
 * Holds one item of a Fave: id, name, quantity, selected FaveOption entries and the ids of options
 * to leave out of its text, as a Parcelable value. getDescription combines the name, visible
 * option names and quantity into one line, which Fave.getDescription joins across items. List
 * getters replace null with empty lists kept in their fields.
 */
package com.welrovan.jimmyjohns.api.internal.customer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class FaveItem implements Parcelable {
    private List<String> hiddenOptionIds;
    private String id;
    private String name;
    private int quantity;
    private List<FaveOption> selectedFaveOptions;

    public FaveItem(String id, String name, int quantity, List<FaveOption> selectedFaveOptions, List<String> hiddenOptionIds) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.selectedFaveOptions = selectedFaveOptions;
        this.hiddenOptionIds = hiddenOptionIds;
    }

    protected FaveItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        quantity = in.readInt();
        selectedFaveOptions = in.createTypedArrayList(FaveOption.CREATOR);
        hiddenOptionIds = in.createStringArrayList();
    }

    public static final Creator<FaveItem> CREATOR = new Creator<FaveItem>() {
        public FaveItem createFromParcel(Parcel in) {
            return new FaveItem(in);
        }

        public FaveItem[] newArray(int size) {
            return new FaveItem[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Each selected option is appended as ", name" unless its id appears in hiddenOptionIds, and "
     * xN" follows only when quantity exceeds 1. Example: name Club, options Lettuce (id a) and
     * Mayo (id b), hidden [b], quantity 2 gives "Club, Lettuce x2"; quantity 0 or 1 adds no
     * suffix.
     */
    @NonNull
    public String getDescription() {
        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append(getName());
        List<String> hiddenIds = getHiddenOptionIds();
        for (FaveOption opt : getSelectedFaveOptions()) {
            if (!hiddenIds.contains(opt.getId())) {
                descBuilder.append(", ");
                descBuilder.append(opt.getName());
            }
        }
        if (getQuantity() > 1) {
            descBuilder.append(" x").append(getQuantity());
        }
        return descBuilder.toString();
    }

    @NonNull
    public List<String> getHiddenOptionIds() {
        if (hiddenOptionIds == null) {
            hiddenOptionIds = new ArrayList();
        }
        return hiddenOptionIds;
    }

    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    @NonNull
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public int getQuantity() {
        return quantity;
    }

    @NonNull
    public List<FaveOption> getSelectedFaveOptions() {
        if (selectedFaveOptions == null) {
            selectedFaveOptions = new ArrayList();
        }
        return selectedFaveOptions;
    }

    /**
     * Order is id, name, quantity, selected options, hidden ids; the Parcel constructor reads them
     * in that order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(quantity);
        dest.writeTypedList(selectedFaveOptions);
        dest.writeStringList(hiddenOptionIds);
    }
}
