/*
 * Represents one key/value metadata pair on a menu category or product, and holds the key and
 * value strings that the menu conversion code compares against. Both getters pass their field
 * through StringUtils.orEmpty. getMetaDataValue does a linear lookup that returns an empty string
 * for an absent key, so callers compare or switch on the result without null checks. MenuCategory
 * and MenuResponse compare against these constants exactly and case-sensitively.
 */
package com.welrovan.jimmyjohns.api.olo.models.response.menu;

import androidx.annotation.NonNull;

import java.util.List;

import util.StringUtils;

public class MetaData {
    private String key;
    private String value;

    public static final String KEY_DISPLAY_TITLE = "display-title";
    public static final String KEY_JJ_URL = "jj-url";
    public static final String KEY_BANNER_TEXT = "banner-text";
    public static final String KEY_BANNER_BGCOLOR = "banner-bgcolor";
    public static final String KEY_MENU_VIEW = "menu-view";
    public static final String KEY_MENU_CATEGORY_TYPE = "menu-category-type";
    public static final String KEY_VIEW = "view";
    public static final String KEY_LOYALTY_ONLY = "loyalty-only";
    public static final String KEY_APP_VIEW = "app-view";
    public static final String KEY_APP_MODGROUP_COLUMN_NAME = "app-modgroup-column-name";
    public static final String KEY_MODGROUP_COLUMN_NAME = "modgroup-column-name";
    public static final String KEY_MODGROUP_TYPE = "modgroup-type";
    public static final String KEY_MODGROUP_FORMATION_NAME = "modgroup-formation-name";
    public static final String KEY_DISPLAY_TYPE = "display-type";
    public static final String KEY_SHOW_SERVINGS = "show-servings";
    public static final String KEY_SHOW_ITEM_CALORIES = "show-item-calories";
    public static final String KEY_SHOW_CAL_PREFIX = "show-cal-prefix";
    public static final String KEY_SECOND_CALORIE_RANGE = "2nd-cal-range";
    public static final String KEY_MODIFIER_SUBGROUP = "modifier-subgroup";
    public static final String KEY_REQUIRES_CHOICE = "requires-choice";
    /**
     * MenuCategory reads this key per product to group side items; products lacking it are left
     * out of side sub-sections.
     */
    public static final String KEY_PRODUCT_SUBGROUP = "product-subgroup";
    public static final String KEY_PRODUCT_DROPDOWN_GROUP = "product-dropdown-group";
    public static final String KEY_SUBGROUP_IMAGE = "subgroup-image";
    public static final String KEY_DISPLAY_GROUP_NAME = "display-group-name";
    public static final String KEY_DISPLAY_GROUP_OPTION_NAME = "display-group-option-name";
    public static final String KEY_DISPLAY_IN_BASKET = "display-in-basket";
    public static final String KEY_SHOW_ALERT = "show-alert";
    public static final String KEY_SHOW_PRODUCT_DROPDOWN_GROUPS = "show-product-dropdown-groups";
    public static final String KEY_SHOW_WHO_WANTS_IT = "show-who-wants-it";

    /**
     * A flag counts as set only when its value equals this string exactly, so "True" or "1" reads
     * as false.
     */
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";

    /**
     * Compared with the menu-view value to tell catering categories from regular ones in
     * MenuCategory and MenuResponse.
     */
    public static final String VALUE_MENU_VIEW_CATERING = "catering";
    public static final String VALUE_MENU_CATEGORY_TYPE_SIDES = "sides";
    public static final String VALUE_MENU_CATEGORY_TYPE_DRINKS = "drinks";
    public static final String VALUE_MENU_CATEGORY_TYPE_SANDWICH = "sandwich";
    public static final String VALUE_VIEW_SELECT = "select";
    public static final String VALUE_VIEW_CUSTOMIZE = "customize";
    public static final String VALUE_MODGROUP_TYPE_SANDWICH_SELECTION = "sandwich-selection";
    public static final String VALUE_APP_VIEW_CATERING_CUSTOMIZE = "catering-customize";
    public static final String VALUE_MODGROUP_COLUMN_NAME_MAIN = "main";
    public static final String VALUE_MODGROUP_COLUMN_NAME_ADD_ONS = "add-ons";
    public static final String VALUE_MODGROUP_COLUMN_NAME_FREEBIES = "freebies";
    public static final String VALUE_MODGROUP_COLUMN_NAME_INCLUDED = "included";
    public static final String VALUE_VIEW_CATERING_SIZE ="cateringsize";
    public static final String VALUE_SHOW_ALERT_SPROUTS = "sprouts";
    public static final String VALUE_SHOW_SERVINGS_SEPARATOR = "/";
    public static final String VALUE_DISPLAY_TYPE_DROPDOWN = "dropdown";

    @NonNull
    public String getKey() {
        return StringUtils.orEmpty(key);
    }

    @NonNull
    public String getValue() {
        return StringUtils.orEmpty(value);
    }

    /**
     * Returns the value of the first entry whose key equals key, scanning in list order, or an
     * empty string if none matches. Example: entries menu-view=catering then menu-view=other give
     * "catering". A list without menu-view gives "", which MenuResponse's switch treats as having
     * no category type.
     */
    @NonNull
    public static String getMetaDataValue(@NonNull List<MetaData> metaDataList, @NonNull String key) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equals(key)) {
                return metaData.getValue();
            }
        }
        return "";
    }
}
