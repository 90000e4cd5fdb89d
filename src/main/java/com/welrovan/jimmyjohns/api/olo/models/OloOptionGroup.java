/*
 * Turns a menu modifier group and its options into a Customization. toCustomization takes the
 * display format, display group and name mostly from metadata strings, and converts each option
 * through OloOption.toCustomizationOption, handing down the group's catering-size and swappable
 * flags plus a running default-position flag. Because an option can hold further groups, the
 * conversion recurses through OloOption.getCustomizations. Missing ids read as 0 and missing lists
 * become stored empty lists.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.olo.models.response.menu.MetaData;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OloOptionGroup {
    private Long chainmodifierid;
    private String description;
    private Long id;
    private Boolean mandatory;
    private List<MetaData> metadata;
    private List<OloOption> options;
    private String parentchoiceid;

    @NonNull
    private CustomizationDisplayFormat getCustomizationDisplayFormat() {
        // The order of checks decides the format. Any group that is not mandatory is CHECKBOX
        // whatever its metadata says, so the metadata checks apply only to mandatory groups. A
        // mandatory group with modgroup-type "sandwich-selection" and view "select" becomes
        // SWAPPABLE_MENU_ITEM, since that check comes before dropdown, and RADIO is the fallback.
        if (hasCheckboxDisplayFormat()) {
            return CustomizationDisplayFormat.CHECKBOX;
        } else if (hasTitleDisplayFormat()) {
            return CustomizationDisplayFormat.TITLE;
        } else if (hasNoDisplayFormat()) {
            return CustomizationDisplayFormat.NONE;
        } else if (hasSwappableMenuItemDisplayFormat()) {
            return CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM;
        } else if (hasDropdownListDisplayFormat()) {
            return CustomizationDisplayFormat.DROPDOWN;
        }

        return CustomizationDisplayFormat.RADIO;
    }

    @NonNull
    private CustomizationDisplayGroup getCustomizationDisplayGroup() {
        // The app-prefixed key wins, and the plain key is read only when the app one is empty.
        String displayGroup = getMetaDataValue("app-modgroup-column-name");
        if (displayGroup.isEmpty()) {
            displayGroup = getMetaDataValue("modgroup-column-name");
        }

        if (!displayGroup.isEmpty()) {
            // An unrecognized column name does not return here; it falls through to the view
            // checks below.
            switch (displayGroup) {
                case "add-ons":
                    return CustomizationDisplayGroup.ADD_ONS;
                case "freebies":
                    return CustomizationDisplayGroup.FREEBIES;
                case "main":
                    return CustomizationDisplayGroup.MAIN;
                case "included":
                    return CustomizationDisplayGroup.INCLUDED;
            }
        }

        // Either "catering-customize" under app-view or "customize" under view selects
        // CUSTOMIZATIONS; otherwise the group is MAIN.
        if (getMetaDataValue("app-view").equals("catering-customize") ||
            getMetaDataValue("view").equals("customize")
        ) {
            return CustomizationDisplayGroup.CUSTOMIZATIONS;
        }

        return CustomizationDisplayGroup.MAIN;
    }

    @NonNull
    private String getCustomizationName() {
        // Title groups take their name from the display-title metadata instead of the description.
        if (hasTitleDisplayFormat()) {
            // hasTitleDisplayFormat has already required display-title to be non-empty, so this
            // name is non-empty.
            return getMetaDataValue("display-title");
        }

        return getDescription();
    }

    @NonNull
    private List<CustomizationOption> getCustomizationOptions(List<Disclaimer> disclaimers) {
        List<CustomizationOption> options = new ArrayList<>();
        // Cleared once a default option is reached and stays cleared for the rest
        boolean isDefaultOption = true;
        // With options A, B (default), C the flags are true, false, false, because the default
        // option itself is already cleared. The flag only picks add or less wording for zero
        // calories.
        for (OloOption option : getOptions()) {
            if (option.isDefault()) {
                isDefaultOption = false;
            }
            // Every option in the group gets the same catering and swappable flags, because both
            // are read from group metadata.
            options.add(option.toCustomizationOption(isCateringSize(), isDefaultOption, hasSwappableMenuItemDisplayFormat(), disclaimers));
        }
        return options;
    }

    @NonNull
    private String getMetaDataValue(@NonNull String name) {
        return MetaData.getMetaDataValue(getMetadata(), name);
    }

    private boolean hasCheckboxDisplayFormat() {
        // Every optional group gets the checkbox format, so the later format checks only ever
        // decide between formats for mandatory groups.
        return !isMandatory();
    }

    private boolean hasDropdownListDisplayFormat() {
        // Either key alone is enough for the dropdown format.
        return getMetaDataValue("view").equals("select") ||
                getMetaDataValue("display-type").equals("dropdown");
    }

    private boolean hasNoDisplayFormat() {
        // Together with the title check, this splits groups that have a formation name by whether
        // display-title is empty.
        return !getMetaDataValue("modgroup-formation-name").isEmpty() &&
                getMetaDataValue("display-title").isEmpty();
    }

    private boolean hasSwappableMenuItemDisplayFormat() {
        return getMetaDataValue("modgroup-type").equals("sandwich-selection");
    }

    private boolean hasTitleDisplayFormat() {
        return !getMetaDataValue("modgroup-formation-name").isEmpty() &&
                !getMetaDataValue("display-title").isEmpty();
    }

    /**
     * Catering-size groups and their options use the catering name and calorie formats throughout.
     */
    private boolean isCateringSize() {
        // Exact match on "cateringsize". It switches every option to the catering name and calorie
        // formats.
        return getMetaDataValue("view").equals("cateringsize");
    }

    public long getChainmodifierid() {
        // A missing chain modifier id reads as 0.
        return chainmodifierid == null ? 0 : chainmodifierid;
    }

    @NonNull
    public String getDescription() {
        return StringUtils.orEmpty(description);
    }

    public long getId() {
        return id == null ? 0 : id;
    }

    @NonNull
    public List<MetaData> getMetadata() {
        if (metadata == null) {
            metadata = new ArrayList<>();
        }
        return metadata;
    }

    @NonNull
    public List<OloOption> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    @NonNull
    public String getParentchoiceid() {
        return StringUtils.orEmpty(parentchoiceid);
    }

    @NonNull
    public String getStringId() {
        // Built from getId, so a missing id gives "0".
        return String.valueOf(getId());
    }

    public boolean isMandatory() {
        // A missing flag counts as optional, which makes the group CHECKBOX.
        return mandatory == null ? false : mandatory;
    }

    @NonNull
    public Customization toCustomization(List<Disclaimer> menuDisclaimers) {
        return new Customization(
                getStringId(),
                getCustomizationName(),
                getCustomizationOptions(menuDisclaimers),
                getCustomizationDisplayFormat(),
                getCustomizationDisplayGroup(),
                isMandatory()
        );
    }
}
