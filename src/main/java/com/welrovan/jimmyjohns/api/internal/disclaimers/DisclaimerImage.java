/*
 * Describes a disclaimer's image by name and description, carried as a Parcelable or Serializable
 * value; both getters turn a null field into an empty string and store it back.
 */
package com.welrovan.jimmyjohns.api.internal.disclaimers;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DisclaimerImage implements Parcelable, Serializable {
    public static final String IC_SODIUM_WARNING = "ic_sodium_warning";

    private String name;
    private String description;

    public DisclaimerImage(String name, String description) {
        this.name = name;
        this.description = description;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getDescription() {
        // Null is replaced in place, so after the first call the field itself holds an empty
        // string.
        if (description == null) {
            description = "";
        }

        return description;
    }

    @NonNull
    public String getName() {
        if (name == null) {
            name = "";
        }

        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them; swapping either side would
        // exchange name and description.
        dest.writeString(name);
        dest.writeString(description);
    }

    protected DisclaimerImage(Parcel in) {
        name = in.readString();
        description = in.readString();
    }

    public static final Parcelable.Creator<DisclaimerImage> CREATOR = new Parcelable.Creator<DisclaimerImage>() {
        @Override
        public DisclaimerImage createFromParcel(Parcel source) {
            return new DisclaimerImage(source);
        }

        @Override
        public DisclaimerImage[] newArray(int size) {
            return new DisclaimerImage[size];
        }
    };
}
