/*
 * Holds two image URLs of a menu element and carries them between Android components as a
 * Parcelable. The fields keep exactly what they were given, null included; only the getters turn
 * null into an empty string. The parcel holds the raw values, so a null URL is still null after a
 * round trip. The Parcel constructor must read thumbnail, then large, in the same order
 * writeToParcel writes them.
 */
package com.welrovan.jimmyjohns.api.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.StringUtils;

/**
 * The image URLs of a menu element: a thumbnail and a large one. The getters never return null.
 */
public class Images implements Parcelable {
    private String thumbnail;
    private String large;

    /**
     * Leaves both URLs null, which the getters report as empty strings.
     */
    public Images() {
    }

    public Images(@Nullable String thumbnail, @Nullable String large) {
        this.thumbnail = thumbnail;
        this.large = large;
    }

    protected Images(Parcel in) {
        this.thumbnail = in.readString();
        this.large = in.readString();
    }

    @NonNull
    public String getThumbnail() {
        return StringUtils.nullToEmpty(thumbnail);
    }

    @NonNull
    public String getLarge() {
        return StringUtils.nullToEmpty(large);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(large);
    }

    public static final Parcelable.Creator<Images> CREATOR = new Parcelable.Creator<Images>() {
        public Images createFromParcel(Parcel in) {
            return new Images(in);
        }

        public Images[] newArray(int size) {
            return new Images[size];
        }
    };
}
