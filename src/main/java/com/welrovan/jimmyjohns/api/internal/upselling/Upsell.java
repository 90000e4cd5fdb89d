/*
 * Holds an upsell, meaning a list of MenuItem, a title and an UpsellImage, and carries it through
 * Android Parcels. Getters swap null fields for non-null defaults. The parcel writer and the
 * Parcel constructor must keep the same field order.
 */
package com.welrovan.jimmyjohns.api.internal.upselling;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * Data representation of an upsell.
 */
public class Upsell implements Parcelable {

    @Nullable
    private List<MenuItem> items;

    @Nullable
    private String title;

    @Nullable
    private UpsellImage imageType;

    public Upsell(@Nullable List<MenuItem> items, @Nullable String title, @Nullable UpsellImage imageType) {
        this.items = items;
        this.title = title;
        this.imageType = imageType;
    }

    // region Getters

    @NonNull
    public UpsellImage getImageType() {
        // A null image type reads as UNKNOWN. It can be null from the constructor or from a parcel
        // marker of -1.
        return imageType == null ? UpsellImage.UNKNOWN : imageType;
    }

    @NonNull
    public List<MenuItem> getItems() {
        // The new empty list is stored, so later calls return that same list and anything added to
        // it stays on this Upsell.
        if (items == null) items = new ArrayList<>();
        return items;
    }

    @NonNull
    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    // endregion Getters

    // region Parcelable

    public static final Creator<Upsell> CREATOR = new Creator<Upsell>() {
        @Override
        public Upsell createFromParcel(Parcel in) {
            return new Upsell(in);
        }

        @Override
        public Upsell[] newArray(int size) {
            return new Upsell[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeString(title);
        // The enum is written as its ordinal, with -1 for null. Reordering the UpsellImage
        // constants changes which constant an ordinal maps back to when it is read.
        dest.writeInt(imageType == null ? -1 : imageType.ordinal());
    }

    protected Upsell(Parcel in) {
        items = in.createTypedArrayList(MenuItem.CREATOR);
        title = in.readString();
        int ordinal = in.readInt();
        imageType = ordinal == -1 ? null : UpsellImage.values()[ordinal];
    }

    // endregion Parcelable
}
