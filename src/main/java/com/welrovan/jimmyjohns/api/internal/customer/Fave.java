/*
 * Holds an id, a name and a list of FaveItem entries as a Parcelable value, and renders the
 * entries into one multi-line description built from each item's own description.
 */
package com.welrovan.jimmyjohns.api.internal.customer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class Fave implements Parcelable {
    private List<FaveItem> faveItems;
    private String id;
    private String name;

    public Fave(String id, String name, List<FaveItem> faveItems) {
        this.id = id;
        this.name = name;
        this.faveItems = faveItems;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Items after the first are prefixed with a newline and "+ ", so items "Club" and "Chips x2"
     * give "Club\n+ Chips x2"; an empty or null list gives an empty string.
     */
    @NonNull
    public String getDescription() {
        StringBuilder descBuilder = new StringBuilder();
        for (int i = 0; i < getFaveItems().size(); i++) {
            if (i > 0) {
                descBuilder.append("\n");
                descBuilder.append("+ ");
            }
            descBuilder.append(((FaveItem) getFaveItems().get(i)).getDescription());
        }
        return descBuilder.toString();
    }

    /**
     * A null list is replaced by an empty one kept in the field, so getDescription works even when
     * the constructor or Parcel supplied null.
     */
    @NonNull
    public List<FaveItem> getFaveItems() {
        if (faveItems == null) {
            faveItems = new ArrayList();
        }
        return faveItems;
    }

    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    @NonNull
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    /**
     * Order is id, name, items; the Parcel constructor reads the same order and rebuilds items
     * with FaveItem.CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(faveItems);
    }

    protected Fave(Parcel in) {
        id = in.readString();
        name = in.readString();
        faveItems = in.createTypedArrayList(FaveItem.CREATOR);
    }

    public static final Creator<Fave> CREATOR = new Creator<Fave>() {
        public Fave createFromParcel(Parcel in) {
            return new Fave(in);
        }

        public Fave[] newArray(int size) {
            return new Fave[size];
        }
    };
}
