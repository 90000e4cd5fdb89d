/*
 * Carries a saved delivery address with its id, instructions, nickname and default flag as a
 * Parcelable value, created empty, through the nested Builder, or from a Parcel via CREATOR.
 * String getters return empty strings for nulls, and getAddress substitutes a new Address when
 * none is set. The Builder's copy reads raw fields through package-level static accessors, so it
 * reproduces nulls exactly. writeToParcel and the Parcel constructor share one field order.
 */
package com.welrovan.jimmyjohns.api.internal.customer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.Address;

import util.StringUtils;

public class DeliveryAddress implements Parcelable {
    private Address address;
    private String id;
    private String instructions;
    private boolean isDefault;
    private String nickname;

    public int describeContents() {
        return 0;
    }

    /**
     * The substitute Address is not stored, so each call with a null field builds a new object and
     * edits to it are lost; Customer.getContactInfo, by contrast, keeps its substitute.
     */
    @NonNull
    public Address getAddress() {
        return address != null ? address : new Address();
    }

    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    @NonNull
    public String getInstructions() {
        return StringUtils.nullToEmpty(instructions);
    }

    @NonNull
    public String getNickname() {
        return StringUtils.nullToEmpty(nickname);
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Joins the address's first line and city with one space; with no address set, getAddress runs
     * twice and each call builds its own empty Address.
     */
    public String toString() {
        return getAddress().getAddress1() + " " + getAddress().getCity();
    }

    /**
     * Order is id, address, instructions, nickname, isDefault as one byte; the Parcel constructor
     * must read the same sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(address, flags);
        dest.writeString(instructions);
        dest.writeString(nickname);
        dest.writeByte(isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * These accessors return raw fields, nulls included, for Builder.copy; the public getters
     * would turn them into empty values.
     */
    static Address addressOf(DeliveryAddress instance) {
        return instance.address;
    }

    static String idOf(DeliveryAddress instance) {
        return instance.id;
    }

    static String instructionsOf(DeliveryAddress instance) {
        return instance.instructions;
    }

    static boolean isDefaultOf(DeliveryAddress instance) {
        return instance.isDefault;
    }

    static String nicknameOf(DeliveryAddress instance) {
        return instance.nickname;
    }

    protected DeliveryAddress(Parcel in) {
        this.id = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.instructions = in.readString();
        this.nickname = in.readString();
        this.isDefault = in.readByte() != (byte) 0;
    }

    public DeliveryAddress() {

    }

    private DeliveryAddress(Builder builder) {
        this.id = builder.id;
        this.address = builder.address;
        this.instructions = builder.instructions;
        this.nickname = builder.nickname;
        this.isDefault = builder.isDefault;
    }

    public static final Parcelable.Creator<DeliveryAddress> CREATOR = new Parcelable.Creator<DeliveryAddress>() {
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };

    /**
     * Setters overwrite and return this for chaining; copy takes all five fields from an instance,
     * sharing its Address object.
     */
    public static final class Builder {
        private Address address;
        private String id;
        private String instructions;
        private boolean isDefault;
        private String nickname;

        public Builder() {
        }

        public Builder address(Address address) {
            this.address = address;
            return this;
        }

        @CheckResult
        public DeliveryAddress build() {
            return new DeliveryAddress(this);
        }

        public Builder copy(DeliveryAddress instance) {
            id = DeliveryAddress.idOf(instance);
            address = DeliveryAddress.addressOf(instance);
            instructions = DeliveryAddress.instructionsOf(instance);
            nickname = DeliveryAddress.nicknameOf(instance);
            isDefault = DeliveryAddress.isDefaultOf(instance);
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder instructions(String instructions) {
            this.instructions = instructions;
            return this;
        }

        public Builder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }
    }
}
