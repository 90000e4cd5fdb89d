/*
 * Holds a named disclaimer with its text and an optional image, and carries it between Android
 * components as a Parcelable or through Java serialization. Getters substitute empty values for
 * null fields, so callers never receive null. Equality and hashing agree because both use the same
 * single field. Parcel writing and reading must keep the same field order.
 */
package com.welrovan.jimmyjohns.api.internal.disclaimers;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Disclaimer implements Parcelable, Serializable {
    private String name;
    private String text;
    private DisclaimerImage image;

    public Disclaimer(String name, String text, DisclaimerImage image) {
        this.name = name;
        this.text = text;
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Equality and hash code depend on the name only
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Disclaimer disclaimer = (Disclaimer) o;

        return new EqualsBuilder()
                .append(name, disclaimer.name)
                .isEquals();
    }

    @NonNull
    public DisclaimerImage getImage() {
        // A missing image is replaced by an empty one and stored, so later calls return that same
        // instance and the field is no longer null.
        if (image == null) {
            image = new DisclaimerImage("", "");
        }

        return image;
    }

    @NonNull
    public String getName() {
        return StringUtils.defaultString(name);
    }

    @NonNull
    public String getText() {
        return StringUtils.defaultString(text);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(name)
                .toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, text, image must match the reads in the Parcel constructor below.
        dest.writeString(name);
        dest.writeString(text);
        dest.writeParcelable(image, flags);
    }

    protected Disclaimer(Parcel in) {
        name = in.readString();
        text = in.readString();
        // DisclaimerImage's class loader lets the nested Parcelable be recreated; an image written
        // as null reads back as null, and getImage then supplies the empty default.
        image = in.readParcelable(DisclaimerImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<Disclaimer> CREATOR = new Parcelable.Creator<Disclaimer>() {
        @Override
        public Disclaimer createFromParcel(Parcel source) {
            return new Disclaimer(source);
        }

        @Override
        public Disclaimer[] newArray(int size) {
            return new Disclaimer[size];
        }
    };
}
