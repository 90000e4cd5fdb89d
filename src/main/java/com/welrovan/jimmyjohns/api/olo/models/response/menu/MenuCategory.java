/*
 * Models one menu category and converts it into either a customizable item section or a side
 * section with nested sub-sections. Category metadata, read through MetaData.getMetaDataValue,
 * sets the item type, banner, URL path and rewards-only flag. Product metadata groups side items
 * into sub-sections and add-on dropdown groups. The list getters store an empty list in place of
 * null, so later callers share that same list. MenuResponse runs the side conversion for every
 * category first, because the add-on groups it collects feed the customizable conversion.
 */
package com.welrovan.jimmyjohns.api.olo.models.response.menu;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welrovan.jimmyjohns.api.internal.Images;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.menu.MenuBanner;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItemType;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.resources.AppContext;
import app.resources.StringIds;

import util.StringUtils;

public class MenuCategory {
    private String description;
    private Long id;
    private List<Image> images;
    private List<MetaData> metadata;
    private String name;
    private List<OloMenuProduct> products;

    @NonNull
    public String getDescription() {
        return StringUtils.orEmpty(description);
    }

    /**
     * A missing id yields 0, so the section id built with String.valueOf becomes "0".
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    /**
     * The new empty list is stored in the field, so later calls return and see the same list.
     */
    @NonNull
    public List<Image> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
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
        return StringUtils.orEmpty(name);
    }

    @NonNull
    public List<OloMenuProduct> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }

    /**
     * Groups products into sub-sections keyed by their product-subgroup metadata, in first-seen
     * order through LinkedHashMap. It also appends one AddOnGroup per product-dropdown-group value
     * to addOnGroups. Example: available products A (subgroup Chips, dropdown Add Chips), B
     * (subgroup Chips) and C (no subgroup) give one sub-section Chips holding A and B, and one
     * group built from "Add Chips" holding A. C is dropped.
     */
    @NonNull
    private List<SideMenuItemSection> getSideMenuSubSections(
            @NonNull String baseImageUrl,
            @NonNull MenuItemType menuItemType,
            @NonNull List<AddOnGroup> addOnGroups,
            @Nullable OrderType orderType,
            List<Disclaimer> disclaimers,
            boolean loyaltyOnly
    ) {
        LinkedHashMap<String, List<SideMenuItem>> subSectionIdToItems = new LinkedHashMap<>();
        LinkedHashMap<String, Images> subSectionIdToImage = new LinkedHashMap<>();
        LinkedHashMap<String, AddOnGroup> subSectionIdToDropdownGroup = new LinkedHashMap<>();

        for (OloMenuProduct product : getProducts()) {
            String subSectionId = "";
            String dropdownGroupId = "";
            boolean useSubgroupImage = false;
            // If a key repeats on one product, the last value wins here, whereas getMetaDataValue
            // returns the first.
            for (MetaData metadata : product.getMetadata()) {
                if (MetaData.KEY_PRODUCT_SUBGROUP.equals(metadata.getKey())) {
                    subSectionId = metadata.getValue();
                } else if (MetaData.KEY_PRODUCT_DROPDOWN_GROUP.equals(metadata.getKey())) {
                    dropdownGroupId = metadata.getValue();
                } else if (MetaData.KEY_SUBGROUP_IMAGE.equals(metadata.getKey())) {
                    useSubgroupImage = MetaData.VALUE_TRUE.equals(metadata.getValue());
                }
            }

            // A product without a subgroup goes into no sub-section and into no dropdown group
            // either.
            if (subSectionId.isEmpty()) {
                continue;
            }

            // The sub-section is registered before the availability check, so a subgroup whose
            // products are all unavailable for the order type still appears, with an empty item
            // list.
            if (!subSectionIdToItems.containsKey(subSectionId)) {
                subSectionIdToItems.put(subSectionId, new ArrayList<>());
            }

            if (product.isAvailableForOrderType(orderType)) {
                SideMenuItem sideMenuItem = product.toSideMenuItem(baseImageUrl, menuItemType, disclaimers);
                subSectionIdToItems.get(subSectionId).add(sideMenuItem);
                // Only available products count. If several in one subgroup set subgroup-image to
                // true, the last one's images are used.
                if (useSubgroupImage) {
                    subSectionIdToImage.put(subSectionId, sideMenuItem.getImages());
                }
                if (!dropdownGroupId.isEmpty()) {
                    // Groups are keyed by dropdown id, not by subgroup, so one group can collect
                    // items from several sub-sections.
                    if (!subSectionIdToDropdownGroup.containsKey(dropdownGroupId)) {
                        subSectionIdToDropdownGroup.put(dropdownGroupId, new AddOnGroup(dropdownGroupId));
                    }
                    subSectionIdToDropdownGroup.get(dropdownGroupId).add(sideMenuItem);
                }
            }
        }

        // Appends rather than replaces, so groups already in the caller's list are kept.
        addOnGroups.addAll(subSectionIdToDropdownGroup.values());

        List<SideMenuItemSection> menuSubSections = new ArrayList<>();
        for (String subSectionId: subSectionIdToItems.keySet()) {
            // The subgroup value is both the id and the name of the sub-section. A subgroup with
            // no image entry gets null images.
            menuSubSections.add(new SideMenuItemSection(
                    subSectionId,
                    subSectionId,
                    null,
                    null,
                    subSectionIdToItems.get(subSectionId),
                    null,
                    null,
                    subSectionIdToImage.get(subSectionId),
                    null,
                    loyaltyOnly
            ));
        }

        return menuSubSections;
    }

    @NonNull
    private MenuItemType getCustomizableMenuItemType() {
        List<MetaData> metaData = getMetadata();
        // Any menu-view other than exactly "catering", including a missing one read as empty,
        // yields SANDWICH.
        String menuItemViewType = MetaData.getMetaDataValue(metaData, MetaData.KEY_MENU_VIEW);
        return menuItemViewType.equals(MetaData.VALUE_MENU_VIEW_CATERING) ? MenuItemType.CATERING : MenuItemType.SANDWICH;
    }

    @Nullable
    private MenuBanner getMenuBanner() {
        String bannerText = MetaData.getMetaDataValue(getMetadata(),MetaData.KEY_BANNER_TEXT);
        if (bannerText.isEmpty()) {
            return null;
        }

        int bannerColor;
        try {
            // A missing or malformed color, such as an empty value that leaves just "#", makes
            // Color.parseColor throw, and the default banner color resource is used instead.
            bannerColor = Color.parseColor("#" + MetaData.getMetaDataValue(getMetadata(),MetaData.KEY_BANNER_BGCOLOR));
        } catch (Exception e) {
            bannerColor = ContextCompat.getColor(AppContext.getApplication(), StringIds.defaultBannerColor);
        }

        return new MenuBanner(bannerText, bannerColor);
    }

    @Nullable
    private String getUrlPath() {
        // getMetaDataValue returns an empty string, not null, when jj-url is absent.
        return MetaData.getMetaDataValue(getMetadata(), MetaData.KEY_JJ_URL);
    }

    private boolean showToRewardsUsersOnly() {
        // Only an exact, case-sensitive "true" counts; any other value, or none, gives false.
        return MetaData.getMetaDataValue(getMetadata(), MetaData.KEY_LOYALTY_ONLY).equals(MetaData.VALUE_TRUE);
    }

    @NonNull
    public CustomizableMenuItemSection toCustomizableMenuItemSection(String imagePath, OrderType orderType, List<AddOnGroup> addOnGroups, List<Disclaimer> disclaimers) {
        List<CustomizableMenuItem> menuItems = new ArrayList<>();

        MenuItemType menuItemType = getCustomizableMenuItemType();
        for (OloMenuProduct oloProduct: getProducts()) {
            if (oloProduct.isAvailableForOrderType(orderType)) {
                if (menuItemType == MenuItemType.CATERING) {
                    // The value is lower-cased and split on commas without trimming, so each entry
                    // must equal a group's display name apart from case. A missing key yields a
                    // single empty entry. Example: "Add Chips,Add Cookie" keeps groups whose
                    // display names are "add chips" or "ADD COOKIE".
                    List<String> dropdownGroupsNames = Arrays.asList(MetaData.getMetaDataValue(oloProduct.getMetadata(), MetaData.KEY_SHOW_PRODUCT_DROPDOWN_GROUPS).toLowerCase().split(","));
                    List<AddOnGroup> relevantAddOnGroups = new ArrayList<>();
                    for (AddOnGroup addOnGroup : addOnGroups) {
                        if (dropdownGroupsNames.contains(addOnGroup.getDisplayName().toLowerCase())) {
                            relevantAddOnGroups.add(addOnGroup);
                        }
                    }
                    menuItems.add(oloProduct.toCustomizableMenuItem(imagePath, menuItemType, relevantAddOnGroups, disclaimers));
                } else {
                    menuItems.add(oloProduct.toCustomizableMenuItem(imagePath, menuItemType, addOnGroups, disclaimers));
                }
            }
        }

        return new CustomizableMenuItemSection(
                String.valueOf(getId()),
                getName(),
                getUrlPath(),
                getDescription(),
                menuItems,
                Image.getCustomizableMenuItemImages(imagePath, getImages()),
                getMenuBanner(),
                showToRewardsUsersOnly()
        );
    }

    @NonNull
    public SideMenuItemSection toSideMenuSection(
            @NonNull MenuItemType menuItemType,
            @Nullable OrderType orderType,
            @Nullable String imagePath,
            List<Disclaimer> disclaimers
    ) {
        boolean showToRewardsUsersOnly = showToRewardsUsersOnly();
        List<AddOnGroup> addOnGroups = new ArrayList<>();
        // getSubSections runs during argument evaluation, before the constructor, so addOnGroups
        // is already filled when the section receives it.
        return new SideMenuItemSection(
                String.valueOf(getId()),
                getName(),
                getUrlPath(),
                getDescription(),
                null,
                getSideMenuSubSections(imagePath, menuItemType, addOnGroups, orderType, disclaimers, showToRewardsUsersOnly),
                addOnGroups,
                Image.getCustomizableMenuItemImages(imagePath, getImages()),
                getMenuBanner(),
                showToRewardsUsersOnly
        );
    }

    /**
     * Called by MenuResponse on catering drink sections before their add-on groups join the
     * menu-wide list. It removes through the iterator so the list can change mid-loop without a
     * ConcurrentModificationException. The name match is exact and case-sensitive, and every
     * matching group is removed.
     */
    void removeExtraAddOnGroupFromDrinkSection(@NonNull SideMenuItemSection drinkSection) {
        // Drops the "Add Drink" add-on group from the section
        for (Iterator<AddOnGroup> iterator = drinkSection.getAddOnGroups().iterator(); iterator.hasNext(); ) {
            AddOnGroup addOnGroup = iterator.next();
            if (addOnGroup.getDisplayName().equals("Add Drink")) {
                iterator.remove();
            }
        }
    }
}
