/*
 * Wraps one product from a menu response and converts it into the app's CustomizableMenuItem or
 * SideMenuItem models. Getters turn missing values into zeros, empty lists or normalized strings.
 * The conversions read display options out of the key/value metadata list: calorie ranges,
 * servings text, a colored banner, a URL path and several true/false switches. Disclaimers passed
 * in are filtered against the product's labels before they are attached. Availability for an order
 * type is decided from the list of unavailable handoff modes.
 */
package com.welrovan.jimmyjohns.api.olo.models.response.menu;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuBanner;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItemType;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;

import java.util.ArrayList;
import java.util.List;

import app.resources.AppContext;
import app.resources.StringIds;

import util.StringUtils;

public class OloMenuProduct {

    /**
     * Matched with contains, so any disclaimer whose name includes this text at any position is
     * treated as conditional on the product's labels.
     */
    private static final String hideDisclaimersFlag = "hideProduct";

    private String basecalories;
    private String caloriesseparator;
    private Long chainproductid;
    private Double cost;
    private String description;
    private Long id;
    private List<Image> images;
    private String maxcalories;
    private String name;
    private String servings;
    private String shortdescription;
    private List<MetaData> metadata;
    private List<MenuItemLabel> menuitemlabels;
    private List<String> unavailablehandoffmodes;

    @NonNull
    public String getBasecalories() {
        return StringUtils.nullToEmpty(basecalories);
    }

    @NonNull
    public String getCaloriesseparator() {
        return StringUtils.nullToEmpty(caloriesseparator);
    }

    @NonNull
    public Long getChainproductid() {
        // A missing id becomes 0, so converted items get the id string "0" rather than "null" from
        // String.valueOf.
        return chainproductid == null ? 0 : chainproductid;
    }

    @NonNull
    public Double getCost() {
        return cost == null ? 0d : cost;
    }

    @NonNull
    public String getDescription() {
        return StringUtils.nullToEmpty(description);
    }

    public Long getId() {
        return id == null ? 0 : id;
    }

    @NonNull
    public List<Image> getImages() {
        // Creates and stores an empty list on first access, so later calls return the same list
        // instance and changes made through it stay on this product.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    @NonNull
    public String getMaxcalories() {
        return StringUtils.nullToEmpty(maxcalories);
    }

    @NonNull
    public List<MetaData> getMetadata() {
        if (metadata == null) {
            metadata = new ArrayList<>();
        }
        return metadata;
    }

    @NonNull
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    @NonNull
    public String getShortdescription() {
        return StringUtils.nullToEmpty(shortdescription);
    }

    @NonNull
    public List<String> getUnavailableHandoffModes() {
        if (unavailablehandoffmodes == null) {
            unavailablehandoffmodes = new ArrayList<>();
        }
        return unavailablehandoffmodes;
    }

    /**
     * A null order type counts as available. Each mode is matched by an exact, case-sensitive
     * lowercase string, and any order type outside the four cases falls through to true.
     */
    public boolean isAvailableForOrderType(@Nullable OrderType orderType) {
        if (orderType == null) {
            return true;
        }
        switch (orderType) {
            case CURBSIDE:
                return !getUnavailableHandoffModes().contains("curbside");
            case DELIVERY:
                return !getUnavailableHandoffModes().contains("delivery");
            case DRIVE_THRU:
                return !getUnavailableHandoffModes().contains("drivethru");
            case PICKUP:
                return !getUnavailableHandoffModes().contains("pickup");
        }
        return true;
    }

    /**
     * menuItemType must be non-null because equals is called on it. Add-ons are offered only for
     * SANDWICH and CATERING, and who-wants-it assignment always for SANDWICH or otherwise when
     * metadata enables it.
     */
    @NonNull
    public CustomizableMenuItem toCustomizableMenuItem(@NonNull final String imageFilePath, MenuItemType menuItemType, List<AddOnGroup> addOnGroups, List<Disclaimer> disclaimers) {
        List<Disclaimer> filteredDisclaimers = getFilteredDisclaimers(disclaimers);
        return new CustomizableMenuItem.Builder()
                .id(String.valueOf(getId()))
                .storeAgnosticId(String.valueOf(getChainproductid()))
                .name(getName())
                .urlPath(getUrlPath())
                .menuItemType(menuItemType)
                .description(getDescription())
                .price(getCost())
                .calories(getBasecalories())
                .smallCaloriesRange(getSmallCaloriesRange())
                .largeCaloriesRange(getLargeCaloriesRange())
                .whoWantsItAssignable(isWhoWantsItAssignable(menuItemType))
                .addOnsAvailable(menuItemType.equals(MenuItemType.SANDWICH) || menuItemType.equals(MenuItemType.CATERING))
                .addOnGroups(addOnGroups)
                .showItemCalories(showItemCalories())
                .requiresCustomization(requiresCustomization())
                .disclaimers(filteredDisclaimers)
                .servings(getServings())
                .images(Image.getCustomizableMenuItemImages(imageFilePath, getImages()))
                .banner(getMenuBanner())
                .showToRewardsUsersOnly(showToRewardsUsersOnly())
                .shortDescription(getShortdescription())
                .build();
    }

    /**
     * Carries the shared identity, price, disclaimer, image, banner and text fields, but no add-on
     * groups, calorie ranges or customization switches.
     */
    @NonNull
    public SideMenuItem toSideMenuItem(@NonNull final String imageFilePath, @NonNull MenuItemType menuItemType, List<Disclaimer> disclaimers) {

        List<Disclaimer> filteredDisclaimers = getFilteredDisclaimers(disclaimers);
        return new SideMenuItem(
                String.valueOf(getId()),
                String.valueOf(getChainproductid()),
                getName(),
                getUrlPath(),
                getCost(),
                menuItemType,
                filteredDisclaimers,
                getServings(),
                getBasecalories(),
                Image.getCustomizableMenuItemImages(imageFilePath, getImages()),
                getMenuBanner(),
                getDescription(),
                showToRewardsUsersOnly(),
                getShortdescription()
        );
    }

    @NonNull
    private String getSmallCaloriesRange() {
        // All three parts must be present: base "250", separator "-" and max "640" give "250-640",
        // while an empty max gives "".
        if (getBasecalories().isEmpty() || getCaloriesseparator().isEmpty() || getMaxcalories().isEmpty()) {
            return "";
        }
        return getBasecalories() + getCaloriesseparator() + getMaxcalories();
    }

    @NonNull
    private String getLargeCaloriesRange() {
        // The first entry keyed 2nd-cal-range wins, and its value is trimmed; no match yields an
        // empty string.
        for (MetaData metaData : getMetadata()) {
            if (metaData.getKey().equals("2nd-cal-range")) {
                return metaData.getValue().trim();
            }
        }
        return "";
    }

    @NonNull
    private String getServings() {
        // Every show-servings entry overwrites the servings field, so the last one wins; with
        // none, the field's existing value is returned as is, possibly null.
        for (MetaData metaData : getMetadata()) {
            if (metaData.getKey().equals("show-servings")) {
                // For example, "4 people" becomes " 4 people", while "/sandwich" and "" are kept
                // unchanged.
                final String value = metaData.getValue();
                // Values not starting with "/" are separated from the preceding text by a space
                if (value.isEmpty() || value.startsWith("/")) {
                    servings = metaData.getValue();
                } else {
                    servings = " " + metaData.getValue();
                }
            }
        }
        return servings;
    }

    @Nullable
    private MenuBanner getMenuBanner() {
        // Without banner text no banner is built, whatever the color entry holds.
        String text = MetaData.getMetaDataValue(getMetadata(), "banner-text");
        if (text.isEmpty()) {
            return null;
        }
        int color;
        try {
            // The stored color lacks the leading #; any exception from parsing falls back to the
            // default banner color from app resources.
            String hexValue = "#" + MetaData.getMetaDataValue(getMetadata(), "banner-bgcolor");
            color = Color.parseColor(hexValue);
        } catch (Exception e) {
            color = ContextCompat.getColor(AppContext.getApplication(), StringIds.DEFAULT_BANNER_COLOR);
        }
        return new MenuBanner(text, color);
    }

    @Nullable
    private String getUrlPath() {
        return MetaData.getMetaDataValue(getMetadata(), "jj-url");
    }

    private boolean isWhoWantsItAssignable(@NonNull MenuItemType menuItemType) {
        // SANDWICH items are always assignable; others only when the metadata value is exactly
        // "true".
        return menuItemType.equals(MenuItemType.SANDWICH)
                || MetaData.getMetaDataValue(getMetadata(), "show-who-wants-it").equals("true");
    }

    /**
     * Like the other metadata switches, only the exact lowercase string "true" turns this on;
     * "TRUE" or "1" read as false.
     */
    private boolean showItemCalories() {
        return MetaData.getMetaDataValue(getMetadata(), "show-item-calories").equals("true");
    }

    private boolean requiresCustomization() {
        return MetaData.getMetaDataValue(getMetadata(), "requires-choice").equals("true");
    }

    private boolean showToRewardsUsersOnly() {
        return MetaData.getMetaDataValue(getMetadata(), "loyalty-only").equals("true");
    }

    // Disclaimers flagged with hideDisclaimersFlag are kept only when the product carries a label of the same name
    private List<Disclaimer> getFilteredDisclaimers(@NonNull List<Disclaimer> disclaimers) {

        List<Disclaimer> filteredDisclaimer = new ArrayList<>();
        for (Disclaimer disclaimer : disclaimers) {

            // Disclaimers without the flag in their name pass through unchanged.
            if (!disclaimer.getName().contains(hideDisclaimersFlag)) {
                filteredDisclaimer.add(disclaimer);
                continue;
            }

            // A flagged disclaimer is dropped when the product has no labels at all.
            if (menuitemlabels == null) {
                continue;
            }
            for (MenuItemLabel menuItemLabel : menuitemlabels) {
                // A disclaimer named "hideProduct-x" survives only if a label named exactly
                // "hideProduct-x" exists; break keeps it from being added twice when labels
                // repeat.
                if (menuItemLabel.getName().equals(disclaimer.getName())) {
                    filteredDisclaimer.add(disclaimer);
                    break;
                }
            }
        }
        return filteredDisclaimer;
    }
}
