/*
 * Street address model built through Builder or read from a Parcel. Unset fields stay null inside
 * the object, each getter turns null into an empty string through StringUtils.nullToEmpty, and
 * isEmpty relies on those getters. Parcelling writes and reads the six raw fields in one fixed
 * order, so nulls survive a round trip.
 */
package com.welrovan.jimmyjohns.api.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import util.StringUtils;

/**
 * A street address. The string getters never return null.
 */
public class Address implements Parcelable {
    private String address1;
    private String address2;
    private String city;
    private String crossStreet;
    private String state;
    private String zipCode;

    /**
     * Leaves every field null, so isEmpty is true and each getter returns an empty string.
     */
    public Address() {
    }

    private Address(Builder builder) {
        this.address1 = builder.address1;
        this.address2 = builder.address2;
        this.city = builder.city;
        this.crossStreet = builder.crossStreet;
        this.state = builder.state;
        this.zipCode = builder.zipCode;
    }

    /**
     * Reads in the order writeToParcel writes; moving one read would shift every later value into
     * the wrong field.
     */
    protected Address(Parcel in) {
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.crossStreet = in.readString();
        this.state = in.readString();
        this.zipCode = in.readString();
    }

    @NonNull
    public String getAddress1() {
        return StringUtils.nullToEmpty(address1);
    }

    @NonNull
    public String getAddress2() {
        return StringUtils.nullToEmpty(address2);
    }

    @NonNull
    public String getCity() {
        return StringUtils.nullToEmpty(city);
    }

    @NonNull
    public String getCrossStreet() {
        return StringUtils.nullToEmpty(crossStreet);
    }

    @NonNull
    public String getState() {
        return StringUtils.nullToEmpty(state);
    }

    @NonNull
    public String getZipCode() {
        return StringUtils.nullToEmpty(zipCode);
    }

    /**
     * True when every field is null or empty.
     */
    public boolean isEmpty() {
        // The concatenation is empty only if all six getters are. Whitespace is not trimmed, so a
        // city of " " makes the address non-empty.
        return (getAddress1() + getAddress2() + getCity() + getCrossStreet() + getState() + getZipCode()).isEmpty();
    }

    /**
     * Zero: the parcel carries only strings, no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Raw fields, not getters, are written, so a null field comes back null rather than empty.
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(crossStreet);
        dest.writeString(state);
        dest.writeString(zipCode);
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Unset values stay null. build copies the current values, so later setter calls do not change
     * an Address already built, and one Builder can make several.
     */
    public static final class Builder {
        private String address1;
        private String address2;
        private String city;
        private String crossStreet;
        private String state;
        private String zipCode;

        public Builder address1(String address1) {
            this.address1 = address1;
            return this;
        }

        public Builder address2(String address2) {
            this.address2 = address2;
            return this;
        }

        /**
         * Lint flags a call whose returned Address is ignored.
         */
        @CheckResult
        public Address build() {
            return new Address(this);
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder crossStreet(String crossStreet) {
            this.crossStreet = crossStreet;
            return this;
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder zipCode(String zipCode) {
            this.zipCode = zipCode;
            return this;
        }
    }
}
