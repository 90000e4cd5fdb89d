/*
 * Describes one input field an order may ask for, with its id, label, validation pattern, current
 * value, and required and vehicle-info flags. Instances are made through Builder, which copies its
 * six values into a new field in one step, or are rebuilt from a Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel all use the same field order. The four string getters route every
 * value through StringUtils.orEmpty.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.StringUtils;

public class CustomEntryField implements Parcelable {
    /**
     * Fields are not final because readFromParcel overwrites all six on an existing instance.
     */
    private boolean required;

    private boolean vehicleInfo;

    private String id;
    private String displayLabel;
    private String validationRegex;
    private String currentValue;

    @NonNull
    public String getId() {
        return StringUtils.orEmpty(id);
    }

    public boolean isRequired() {
        return required;
    }

    @NonNull
    public String getDisplayLabel() {
        return StringUtils.orEmpty(displayLabel);
    }

    @NonNull
    public String getValidationRegex() {
        return StringUtils.orEmpty(validationRegex);
    }

    @NonNull
    public String getCurrentValue() {
        return StringUtils.orEmpty(currentValue);
    }

    public boolean isVehicleInfo() {
        return vehicleInfo;
    }

    private CustomEntryField() {

    }

    private CustomEntryField(Builder builder) {
        this.id = builder.id;
        this.required = builder.required;
        this.displayLabel = builder.displayLabel;
        this.validationRegex = builder.validationRegex;
        this.currentValue = builder.currentValue;
        this.vehicleInfo = builder.vehicleInfo;
    }

    /**
     * Collects values one at a time; anything never set stays null for the strings and false for
     * the flags, and build can be called more than once, each call making a separate field from
     * the current values.
     */
    public static final class Builder{

        private String id;
        private boolean required;
        private String displayLabel;
        private String validationRegex;
        private String currentValue;

        private boolean vehicleInfo;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder required(boolean required) {
            this.required = required;
            return this;
        }

        public Builder displayLabel(String displayLabel) {
            this.displayLabel = displayLabel;
            return this;
        }

        public Builder validationRegex(String validationRegex) {
            this.validationRegex = validationRegex;
            return this;
        }

        public Builder currentValue(String currentValue) {
            this.currentValue = currentValue;
            return this;
        }

        public Builder vehicleInfo(boolean vehicleInfo) {
            this.vehicleInfo = vehicleInfo;
            return this;
        }

        public CustomEntryField build() {
            return new CustomEntryField(this);
        }

    }

    /**
     * Overwrites every field of this instance from the parcel in the same sequence the Parcel
     * constructor uses, so it must be kept in step with writeToParcel whenever a field is added.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.required = source.readByte() != 0;
        this.displayLabel = source.readString();
        this.validationRegex = source.readString();
        this.currentValue = source.readString();
        this.vehicleInfo = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Each boolean travels as one byte, 1 for true and 0 for false; the readers treat any
        // non-zero byte as true.
        dest.writeByte(required ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayLabel);
        dest.writeString(this.validationRegex);
        dest.writeString(this.currentValue);
        dest.writeByte(vehicleInfo ? (byte) 1 : (byte) 0);
    }

    protected CustomEntryField(Parcel in) {
        this.id = in.readString();
        this.required = in.readByte() != 0;
        this.displayLabel = in.readString();
        this.validationRegex = in.readString();
        this.currentValue = in.readString();
        this.vehicleInfo = in.readByte() != 0;
    }

    /**
     * Parcel uses this to rebuild fields, including the typed list that Order reads with
     * createTypedArrayList.
     */
    public static final Parcelable.Creator<CustomEntryField> CREATOR = new Parcelable.Creator<CustomEntryField>() {
        @Override
        public CustomEntryField createFromParcel(Parcel source) {
            return new CustomEntryField(source);
        }

        @Override
        public CustomEntryField[] newArray(int size) {
            return new CustomEntryField[size];
        }
    };
}
