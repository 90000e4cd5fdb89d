/*
 * Pairs an id with a display name and carries them as a Parcelable; the Parcel constructor reads
 * id, then name, mirroring writeToParcel, and the getters return the stored strings unchanged.
 */
package com.welrovan.jimmyjohns.api.internal.customer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class FaveOption implements Parcelable {
    private final String id;
    private final String name;

    /**
     * Only the annotations ask for non-null values; the constructor stores whatever it is given.
     */
    public FaveOption(@NonNull String id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

    protected FaveOption(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<FaveOption> CREATOR = new Creator<FaveOption>() {
        public FaveOption createFromParcel(Parcel in) {
            return new FaveOption(in);
        }

        public FaveOption[] newArray(int size) {
            return new FaveOption[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
