/*
 * Builds a CustomizationOption for display from one menu option record. toCustomizationOption
 * gathers its parts: an id string, a display name (catering format, display-group-name metadata or
 * the raw name), calorie text built from the base, max and separator fields plus serving metadata,
 * and flags read from metadata strings. Nested modifier groups are turned into Customizations by
 * OloOptionGroup.toCustomization, which calls back into this class for each of its own options, so
 * conversion recurses down the option tree. The getters turn null fields into zero, empty strings
 * or empty lists stored on the object.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.olo.models.response.menu.MenuItemLabel;
import com.welrovan.jimmyjohns.api.olo.models.response.menu.MetaData;
import com.welrovan.jimmyjohns.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import app.resources.AppContext;
import app.resources.StringIds2;

import util.StringUtils;

/**
 * Fields stay null when absent, and the code below reads them only through the getters, so those
 * defaults apply everywhere.
 */
public class OloOption {
    private Boolean isdefault;
    private Double cost;
    private Long chainoptionid;
    private Long id;
    private String basecalories;
    private String maxcalories;
    /**
     * Used only by the catering-size calorie text, where it sits between base and max calories.
     */
    private String caloriesseparator;
    private List<MenuItemLabel> menuitemlabels;
    private List<MetaData> metadata;
    private List<OloOptionGroup> modifiers;
    private String name;

    /**
     * The sign picks the wording and the absolute value is shown: "-50" gives less with 50, and
     * "120" gives add with 120. Zero uses isDefaultOption to choose. Null, empty or non-integer
     * input such as "120-200" returns an empty string.
     */
    public static String getAddOrLessCaloriesString(String calories, boolean isDefaultOption) {
        // The guard skips parsing for null or empty input, so only non-empty strings that fail to
        // parse reach the debug log below.
        if (!StringUtils.orEmpty(calories).isEmpty()) {
            try {
                Integer calorieInt = Integer.valueOf(calories);
                // Math.abs leaves Integer.MIN_VALUE unchanged, so for that one input the shown
                // number keeps its minus sign.
                String absCalories = String.valueOf(Math.abs(calorieInt));
                // Both "0" and "-0" parse to zero and land here, showing "0" with the wording
                // picked by the flag.
                if (calorieInt == 0) {
                    if (isDefaultOption) {
                        return AppContext.getFormattedString(StringIds2.addCaloriesFormat, absCalories);
                    } else {
                        return AppContext.getFormattedString(StringIds2.lessCaloriesFormat, absCalories);
                    }
                } else if (calorieInt < 0) {
                    return AppContext.getFormattedString(StringIds2.lessCaloriesFormat, absCalories);
                } else {
                    return AppContext.getFormattedString(StringIds2.addCaloriesFormat, absCalories);
                }
            } catch (NumberFormatException e) {
                // The exception is swallowed, so control falls through to the empty-string return.
                DebugLog.debug("Calories not a number value");
            }
        }
        return "";
    }

    @NonNull
    private String getCustomizationOptionName(boolean isCateringSizes) {
        // Catering-size groups skip the metadata lookup and use the multi-line catering format.
        if (isCateringSizes) {
            return getCustomizationOptionNameForCateringSize();
        }

        // A non-empty display-group-name overrides the option's own name.
        String displayGroupName = MetaData.getMetaDataValue(getMetadata(), "display-group-name");

        if (!displayGroupName.isEmpty()) {
            return displayGroupName;
        }

        return getName();
    }

    @NonNull
    private String getCustomizationOptionNameForCateringSize() {
        String optionName = getName();
        int subItemsCount = getModifiers().size();
        StringBuilder formattedDescription = new StringBuilder();
        // The newline is appended even with no modifiers, so "Box" with none gives "Box\n", and
        // with 3 modifiers gives "Box\n" followed by the item-count text for 3.
        formattedDescription.append(optionName).append("\n");
        if (subItemsCount > 0) {
            formattedDescription.append(AppContext.getFormattedString(StringIds2.itemCountFormat, subItemsCount));
        }
        return formattedDescription.toString();
    }

    @NonNull
    private List<Customization> getCustomizations(List<Disclaimer> menuDisclaimers) {
        List<Customization> customizations = new ArrayList<>();
        for (OloOptionGroup modifier : getModifiers()) {
            customizations.add(modifier.toCustomization(menuDisclaimers));
        }
        return customizations;
    }

    @NonNull
    private String getDisplayGroup() {
        // Wrapped in orEmpty so the display group is never null even if the metadata lookup yields
        // null.
        return StringUtils.orEmpty(MetaData.getMetaDataValue(getMetadata(), "modifier-subgroup"));
    }

    @NonNull
    private String getDisplayableCalories(boolean isCateringSizes, boolean isDefaultOption, boolean hasSwappableMenuItemDisplayFormat) {
        // The catering format ignores both the default flag and the swappable flag.
        if (isCateringSizes) {
            return getDisplayableCaloriesForCateringSize();
        }

        // Without base calories no calorie text or serving suffix is shown, even when max calories
        // are set.
        if (getBasecalories().isEmpty()) {
            return "";
        }

        StringBuilder displayedCalories = new StringBuilder();
        // Precedence is swappable range first, then signed add/less wording unless show-cal-prefix
        // is "false", then the plain calorie format.
        if (hasSwappableMenuItemDisplayFormat) {
            displayedCalories.append(AppContext.getFormattedString(StringIds2.calorieRangeFormat, getBasecalories(), getMaxcalories()));
        } else if (showCalPrefix()) {
            // A base of "-30" gives less wording with 30; a non-integer base such as "120-200"
            // yields an empty string here, leaving only the serving suffix.
            displayedCalories.append(getAddOrLessCaloriesString(getBasecalories(), isDefaultOption));
        } else {
            displayedCalories.append(AppContext.getFormattedString(StringIds2.caloriesFormat, getBasecalories()));
        }

        // The serving suffix is appended in all three non-catering branches.
        displayedCalories.append(getServing());
        return displayedCalories.toString();
    }

    private String getDisplayableCaloriesForCateringSize() {
        // All three parts are required. With 400, "-", 800 and serving "/ea", the result is
        // "400-800 ", then the calories label, then "/ea". The serving is lowercased.
        if (getBasecalories().isEmpty() || getMaxcalories().isEmpty() || getCaloriesseparator().isEmpty()) {
            return "";
        }
        return getBasecalories() + getCaloriesseparator() + getMaxcalories() + " " + AppContext.getStringById(StringIds2.caloriesLabel) + getServing().toLowerCase();
    }

    @NonNull
    private String getServing() {
        // "ea" becomes " ea", "/ea" is kept as is so it attaches directly to the number, and an
        // empty value adds nothing.
        String serving = MetaData.getMetaDataValue(getMetadata(), "show-servings");
        if (!serving.isEmpty() && !serving.startsWith("/"))
            return " " + serving;

        return serving;
    }

    @NonNull
    private String getStringId() {
        return String.valueOf(getId());
    }

    /**
     * The option stays visible unless the value is exactly "false", and the calorie prefix below
     * follows the same rule.
     */
    private boolean isDisplayableInCart() {
        return !MetaData.getMetaDataValue(getMetadata(), "display-in-basket").equals("false");
    }

    private boolean showCalPrefix() {
        return !MetaData.getMetaDataValue(getMetadata(), "show-cal-prefix").equals("false");
    }

    /**
     * Unlike the two checks above, this defaults to off: only the exact value "sprouts" turns the
     * warning on.
     */
    private boolean showSproutsWarning() {
        return MetaData.getMetaDataValue(getMetadata(), "show-alert").equals("sprouts");
    }

    @NonNull
    public String getBasecalories() {
        return StringUtils.orEmpty(basecalories);
    }

    @NonNull
    public String getCaloriesseparator() {
        return StringUtils.orEmpty(caloriesseparator);
    }

    public Long getChainoptionid() {
        // A missing chain option id reads as 0.
        return chainoptionid != null ? chainoptionid : 0;
    }

    @NonNull
    public double getCost() {
        return cost != null ? cost : 0d;
    }

    /**
     * A missing id reads as 0, so getStringId gives "0".
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    @NonNull
    public String getMaxcalories() {
        return StringUtils.orEmpty(maxcalories);
    }

    @NonNull
    public List<MenuItemLabel> getMenuitemlabels() {
        // A null list is replaced by a stored empty mutable list, so later additions by callers
        // persist on this object.
        if (menuitemlabels == null) {
            menuitemlabels = new ArrayList<>();
        }
        return menuitemlabels;
    }

    @NonNull
    public List<MetaData> getMetadata() {
        if (metadata == null) {
            metadata = new ArrayList<>();
        }
        return metadata;
    }

    @NonNull
    public List<OloOptionGroup> getModifiers() {
        if (modifiers == null) {
            modifiers = new ArrayList<>();
        }
        return modifiers;
    }

    @NonNull
    public String getName() {
        return StringUtils.orEmpty(name);
    }

    @NonNull
    public boolean isDefault() {
        return isdefault != null ? isdefault : Boolean.FALSE;
    }

    @NonNull
    public CustomizationOption toCustomizationOption(boolean isCateringSizes, boolean isDefaultOption, boolean hasSwappableMenuItemDisplayFormat, List<Disclaimer> menuDisclaimers) {
        // A disclaimer is kept when a label name contains its name. It is added once per matching
        // label, so duplicates can occur. The order follows menuDisclaimers.
        List<Disclaimer> disclaimers = new ArrayList<>();
        // Matching is a case-sensitive substring test, so a label named "Contains Nuts" matches a
        // disclaimer named "Nuts" but not one named "nuts".
        for (Disclaimer disclaimer : menuDisclaimers) {
            for (MenuItemLabel label : getMenuitemlabels()) {
                if (label.getName().contains(disclaimer.getName())) {
                    disclaimers.add(disclaimer);
                }
            }
        }
        // isDefaultOption is the group's position flag and only affects zero-calorie wording.
        // isDefault() is this option's own flag.
        return new CustomizationOption(
                getStringId(),
                getCustomizationOptionName(isCateringSizes),
                getName(),
                getCost(),
                getDisplayableCalories(isCateringSizes, isDefaultOption, hasSwappableMenuItemDisplayFormat),
                getDisplayGroup(),
                getCustomizations(menuDisclaimers),
                isDefault(),
                isDisplayableInCart(),
                showSproutsWarning(),
                true,
                disclaimers
        );
    }
}
