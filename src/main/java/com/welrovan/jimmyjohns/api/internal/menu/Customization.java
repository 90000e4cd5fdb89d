/*
 * One customization on a menu item: an id, a name, a list of options, a display format, a display
 * group and a required flag. Getters default null values to an empty id and name, an empty option
 * list, the RADIO format and the MAIN group. The display format decides whether several options
 * may be selected at once. Identity is the id alone, used by both equals and hashCode. Options can
 * be looked up by id, by case-insensitive name, by index or by object identity.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class Customization implements Parcelable, Serializable {
    private String id;
    private String name;
    private List<CustomizationOption> options;
    private CustomizationDisplayFormat displayFormat;
    private CustomizationDisplayGroup displayGroup;
    private boolean required;

    public Customization(String id, String name, List<CustomizationOption> options, CustomizationDisplayFormat displayFormat, CustomizationDisplayGroup displayGroup, boolean required) {
        this.id = id;
        this.name = name;
        this.options = options;
        this.displayFormat = displayFormat;
        this.displayGroup = displayGroup;
        this.required = required;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Null ids compare as empty strings, so two customizations that both lack an id are equal.
        return other instanceof Customization && ((Customization) other).getId().equals(getId());
    }

    @NonNull
    public Set<CustomizationOption> getDefaultOptions() {
        Set<CustomizationOption> defaultOptions = new HashSet<>();

        for (CustomizationOption option : getOptions()) {
            if (option.isDefault()) {
                defaultOptions.add(option);
            }
        }

        return defaultOptions;
    }

    @NonNull
    public CustomizationDisplayFormat getDisplayFormat() {
        return displayFormat != null ? displayFormat : CustomizationDisplayFormat.RADIO;
    }

    @NonNull
    public CustomizationDisplayGroup getDisplayGroup() {
        return displayGroup != null ? displayGroup : CustomizationDisplayGroup.MAIN;
    }

    @NonNull
    public String getId() {
        return StringUtils.defaultString(id);
    }

    @NonNull
    public String getName() {
        return StringUtils.defaultString(name);
    }

    @Nullable
    public CustomizationOption getOptionById(@NonNull String id) {
        // StringUtils.equals handles null, so an option with a null id simply fails to match.
        for (int i = 0; i < getOptions().size(); i++) {
            CustomizationOption option = getOptions().get(i);
            if (StringUtils.equals(id, option.getId())) {
                return option;
            }
        }

        return null;
    }

    @Nullable
    public CustomizationOption getOptionByIndex(int index) {
        // Bounds-checked: a negative index or one at or past the size returns null rather than
        // throwing, e.g. index 3 on a three-option list gives null.
        if (getOptions().size() > index && index >= 0) {
            return getOptions().get(index);
        } else {
            return null;
        }
    }

    @Nullable
    public CustomizationOption getOptionByName(@NonNull String name) {
        for (int i = 0; i < getOptions().size(); i++) {
            CustomizationOption option = getOptions().get(i);
            // Case-insensitive; when two names differ only by case, the first option in list order
            // wins.
            if (StringUtils.equalsIgnoreCase(name, option.getName())) {
                return option;
            }
        }

        return null;
    }

    public int getOptionCount() {
        return getOptions().size();
    }

    @NonNull
    public List<CustomizationOption> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }

        return options;
    }

    @Nullable
    public CustomizationOption getSingleDefaultOption() {
        // Returns the first default in list order even when several options are marked default.
        for (CustomizationOption option : getOptions()) {
            if (option.isDefault()) {
                return option;
            }
        }

        return null;
    }

    /**
     * True only for a single-select format with exactly one option that is the default, e.g. RADIO
     * with one default option; CHECKBOX, or a second option, gives false.
     */
    public boolean hasSingleOptionThatCannotBeDeselected() {
        return !supportsMultipleSelectedOptions() &&
                getOptions().size() == 1 &&
                getOptions().get(0).isDefault();
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public int indexOf(@NonNull CustomizationOption option) {
        for (int i = 0; i < getOptions().size(); i++) {
            // Compares by reference, not equals, so an equal but distinct option object gives -1.
            if (option == getOptions().get(i)) {
                return i;
            }
        }

        return -1;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean supportsMultipleSelectedOptions() {
        // A null format counts as RADIO through getDisplayFormat, so it is treated as
        // single-select.
        switch (getDisplayFormat()) {
            case NONE:
            case TITLE:
            case CHECKBOX:
                return true;
            case DROPDOWN:
            case RADIO:
            case SWAPPABLE_MENU_ITEM:
            default:
                return false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.options);
        // Enums are written as ordinals, with -1 for null; writer and reader must share the same
        // constant order, or values read back as different constants.
        dest.writeInt(this.displayFormat == null ? -1 : this.displayFormat.ordinal());
        dest.writeInt(this.displayGroup == null ? -1 : this.displayGroup.ordinal());
        dest.writeByte(this.required ? (byte) 1 : (byte) 0);
    }

    protected Customization(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.options = in.createTypedArrayList(CustomizationOption.CREATOR);
        int tmpDisplayFormat = in.readInt();
        // -1 restores null, so the getters' defaults apply again instead of the first constant.
        this.displayFormat = tmpDisplayFormat == -1 ? null : CustomizationDisplayFormat.values()[tmpDisplayFormat];
        int tmpDisplayGroup = in.readInt();
        this.displayGroup = tmpDisplayGroup == -1 ? null : CustomizationDisplayGroup.values()[tmpDisplayGroup];
        this.required = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Customization> CREATOR = new Parcelable.Creator<Customization>() {
        @Override
        public Customization createFromParcel(Parcel source) {
            return new Customization(source);
        }

        @Override
        public Customization[] newArray(int size) {
            return new Customization[size];
        }
    };
}
