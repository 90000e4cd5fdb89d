/*
 * Holds one customization option (id, names, price, calorie text, display group, a list of
 * Customization, disclaimers and several flags) and moves it between Android components as a
 * Parcelable, or as a Serializable. Instances come from the public constructors, from the Parcel
 * constructor through CREATOR, or from newInvalidCustomizationOption as a placeholder whose
 * isValid is false. Getters replace null lists with stored empty lists and pass string fields
 * through StringUtils.nullToEmpty, and equals and hashCode depend on the id alone.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class CustomizationOption
    implements Parcelable, Serializable
{
    /**
     * Rebuilds an option through the protected Parcel constructor, so it reads data in the order
     * that writeToParcel writes it.
     */
    public static final Creator<CustomizationOption> CREATOR = new Creator<CustomizationOption>() {

        @Override
        public CustomizationOption createFromParcel(Parcel source) {
            return new CustomizationOption(source);
        }

        @Override
        public CustomizationOption[] newArray(int size) {
            return new CustomizationOption[size];
        }
    };
    /**
     * These placeholder values are used only by newInvalidCustomizationOption; because the id is
     * "-1", any two invalid options are equal under equals.
     */
    private static final String INVALID_ID = "-1";
    private static final int INVALID_PRICE = 0;
    private static final String INVALID_NAME = "Could not retrieve customizations";
    private String displayGroup;
    private String displayableCalories;
    private boolean isDefault;
    private boolean displayableInCart;
    private String id;
    private String name;
    private String fullName;
    private double price;
    private List<Customization> customizations;
    /**
     * Both of these flags are final, so only a constructor sets them; the Parcel constructor reads
     * them back from their bytes.
     */
    private final boolean hasSproutsWarning;
    private final boolean isValid;
    private List<Disclaimer> disclaimers;

    public CustomizationOption(String id,
                               String name,
                               String fullName,
                               double price,
                               String displayableCalories,
                               String displayGroup,
                               List<Customization> customizations,
                               boolean isDefault,
                               boolean displayableInCart,
                               boolean hasSproutsWarning) {
        // Convenience form: it marks the option valid and starts it with an empty, mutable
        // disclaimer list.
        this(id, name, fullName, price, displayableCalories, displayGroup, customizations, isDefault, displayableInCart, hasSproutsWarning, true, new ArrayList<>());
    }

    public CustomizationOption(String id, String name, String fullName, double price, String displayableCalories, String displayGroup, List<Customization> customizations, boolean isDefault, boolean displayableInCart, boolean hasSproutsWarning, boolean isValid, List<Disclaimer> disclaimers) {
        this.id = id;
        this.name = name;
        this.fullName = fullName;
        this.price = price;
        this.displayableCalories = displayableCalories;
        this.displayGroup = displayGroup;
        this.customizations = customizations;
        this.isDefault = isDefault;
        this.displayableInCart = displayableInCart;
        this.hasSproutsWarning = hasSproutsWarning;
        this.isValid = isValid;
        this.disclaimers = disclaimers;
    }

    /**
     * Reads in the exact order of writeToParcel: id, name, fullName, price, calories,
     * displayGroup, customizations, four flag bytes, then disclaimers. Reordering either side
     * misaligns every field after the change. A flag byte reads as true for any non-zero value.
     */
    protected CustomizationOption(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.fullName = in.readString();
        this.price = in.readDouble();
        this.displayableCalories = in.readString();
        this.displayGroup = in.readString();
        this.customizations = in.createTypedArrayList(Customization.CREATOR);
        this.isDefault = in.readByte() != 0;
        this.displayableInCart = in.readByte() != 0;
        this.hasSproutsWarning = in.readByte() != 0;
        this.isValid = in.readByte() != 0;
        this.disclaimers = in.createTypedArrayList(Disclaimer.CREATOR);
    }

    /**
     * Placeholder option: price 0, empty strings and lists, not default, no sprouts warning and
     * isValid false, but still displayable in cart.
     */
    public static CustomizationOption newInvalidCustomizationOption() {
        return new CustomizationOption(INVALID_ID, INVALID_NAME, "", INVALID_PRICE, "", "", new ArrayList<Customization>(), false, true, false, false, new ArrayList<Disclaimer>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Identity is the id only. Two options with id "12" but different names or prices are
        // equal, and hashCode uses the same id so the two methods agree in hash-based collections.
        return o instanceof CustomizationOption && ((CustomizationOption) o).getId().equals(getId());
    }

    @NonNull
    public List<Customization> getCustomizations() {
        // A null list is replaced by an empty list that is kept in the field, so later calls
        // return that same instance and edits made through it change this option.
        if (this.customizations == null) {
            this.customizations = new ArrayList<>();
        }
        return this.customizations;
    }

    @NonNull
    public List<Disclaimer> getDisclaimers() {
        if (this.disclaimers == null) {
            this.disclaimers = new ArrayList<>();
        }
        return this.disclaimers;
    }

    @NonNull
    public String getDisplayGroup() {
        return StringUtils.nullToEmpty(this.displayGroup);
    }

    @NonNull
    public String getDisplayableCalories() {
        return StringUtils.nullToEmpty(this.displayableCalories);
    }

    @NonNull
    public String getFullName() {
        return StringUtils.nullToEmpty(this.fullName);
    }

    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(this.id);
    }

    @NonNull
    public String getName() {
        return StringUtils.nullToEmpty(this.name);
    }

    @NonNull
    public double getPrice() {
        return this.price;
    }

    public boolean hasSproutsWarning() {
        return this.hasSproutsWarning;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public boolean isDisplayableInCart() {
        return this.displayableInCart;
    }

    public boolean isValid() {
        return this.isValid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field; each boolean is written as a 1 or 0
        // byte.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.fullName);
        dest.writeDouble(this.price);
        dest.writeString(this.displayableCalories);
        dest.writeString(this.displayGroup);
        dest.writeTypedList(this.customizations);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.displayableInCart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSproutsWarning ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.disclaimers);
    }
}
