/*
 * Turns the whole menu response into the internal Menu, placing each category among sandwich,
 * catering, side or catering-side sections by its menu-category-type and menu-view metadata.
 * toMenu makes two passes over the categories. The first builds side and drink sections and
 * gathers their add-on groups. The second builds customizable sections that need those groups, so
 * the passes can't be swapped or merged. Disclaimers are converted once and shared by every
 * section.
 */
package com.welrovan.jimmyjohns.api.olo.models.response.menu;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItemType;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.olo.models.response.DisclaimersResponse;
import com.welrovan.jimmyjohns.utils.MenuOrderHelper;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class MenuResponse {

    /**
     * Disclaimers whose name contains this text are left out of the Menu's displayed list, but
     * they are still handed to every section conversion.
     */
    private static final String hideDisclaimersFlag = "hideVendor";

    private List<MenuCategory> categories;
    private String imagepath;

    @NonNull
    public List<MenuCategory> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    @NonNull
    public String getImagepath() {
        return StringUtils.orEmpty(imagepath);
    }


    @NonNull
    public Menu toMenu(OrderType orderType, DisclaimersResponse disclaimers) {
        List<CustomizableMenuItemSection> sandwichMenuItems = new ArrayList<>();
        List<CustomizableMenuItemSection> cateringMenuItems = new ArrayList<>();
        List<SideMenuItemSection> sideMenuItems = new ArrayList<>();
        List<SideMenuItemSection> cateringSideMenuItems = new ArrayList<>();
        List<AddOnGroup> globalAddOnGroups = new ArrayList<>();

        List<Disclaimer> disclaimerList = disclaimers.toInternalDisclaimers();

        for (MenuCategory menuCategory : getCategories()) {
            String categoryType = MetaData.getMetaDataValue(menuCategory.getMetadata(), MetaData.KEY_MENU_CATEGORY_TYPE);
            boolean isCateringSection = MetaData.VALUE_MENU_VIEW_CATERING.equals(MetaData.getMetaDataValue(menuCategory.getMetadata(), MetaData.KEY_MENU_VIEW));
            // A category with any other type, or with none (read as an empty string), is skipped
            // in this pass.
            switch (categoryType) {
                case MetaData.VALUE_MENU_CATEGORY_TYPE_SIDES: {
                    SideMenuItemSection menuSection = menuCategory.toSideMenuSection(
                            isCateringSection ? MenuItemType.CATERING_SIDE : MenuItemType.SIDE,
                            orderType,
                            getImagepath(),
                            disclaimerList
                    );

                    if (isCateringSection) {
                        cateringSideMenuItems.add(menuSection);
                    } else {
                        sideMenuItems.add(menuSection);
                    }

                    // Groups are gathered from all side and drink categories, catering or not, so
                    // every customizable section sees the menu-wide set.
                    globalAddOnGroups.addAll(menuSection.getAddOnGroups());
                    break;
                }
                case MetaData.VALUE_MENU_CATEGORY_TYPE_DRINKS: {
                    SideMenuItemSection menuSection = menuCategory.toSideMenuSection(
                            isCateringSection ? MenuItemType.CATERING_DRINK : MenuItemType.DRINK,
                            orderType,
                            getImagepath(),
                            disclaimerList
                    );

                    if (isCateringSection) {
                        // This runs before the addAll below, so catering drink sections add no
                        // "Add Drink" group to the global list, while regular drink sections still
                        // do.
                        menuCategory.removeExtraAddOnGroupFromDrinkSection(menuSection);
                        cateringSideMenuItems.add(menuSection);
                    } else {
                        sideMenuItems.add(menuSection);
                    }

                    globalAddOnGroups.addAll(menuSection.getAddOnGroups());
                    break;
                }
            }
        }

        for (MenuCategory menuCategory : getCategories()) {
            String categoryType = MetaData.getMetaDataValue(menuCategory.getMetadata(), MetaData.KEY_MENU_CATEGORY_TYPE);
            boolean isCateringSection = MetaData.VALUE_MENU_VIEW_CATERING.equals(MetaData.getMetaDataValue(menuCategory.getMetadata(), MetaData.KEY_MENU_VIEW));
            boolean isCateringSidesOrDrinks = MetaData.VALUE_MENU_CATEGORY_TYPE_DRINKS.equals(categoryType) || MetaData.VALUE_MENU_CATEGORY_TYPE_SIDES.equals(categoryType);
            boolean isCateringSandwiches = MetaData.VALUE_MENU_CATEGORY_TYPE_SANDWICH.equals(categoryType);

            // Example: a category with menu-view catering and type sandwich, or with no type, goes
            // to catering. A non-catering sandwich or untyped category goes to sandwiches. Sides
            // and drinks of either kind were handled in the first pass and are skipped here.
            if (isCateringSection && !isCateringSidesOrDrinks) {
                CustomizableMenuItemSection customizableMenuItemSection = menuCategory.toCustomizableMenuItemSection(getImagepath(), orderType, globalAddOnGroups, disclaimerList);
                    cateringMenuItems.add(customizableMenuItemSection);
            } else if (isCateringSandwiches || !isCateringSidesOrDrinks) {
                CustomizableMenuItemSection customizableMenuItemSection = menuCategory.toCustomizableMenuItemSection(getImagepath(), orderType, globalAddOnGroups, disclaimerList);
                sandwichMenuItems.add(customizableMenuItemSection);
            }
        }

        List<Disclaimer> displayedDisclaimers = new ArrayList<>();
        for (Disclaimer disclaimer : disclaimerList) {
            if (!disclaimer.getName().contains(hideDisclaimersFlag)) {
                displayedDisclaimers.add(disclaimer);
            }
        }

        // Only the sandwich list goes through MenuOrderHelper.reorderSandwichSections; the other
        // lists keep category order.
        return new Menu(
                MenuOrderHelper.reorderSandwichSections(sandwichMenuItems),
                cateringMenuItems,
                sideMenuItems,
                cateringSideMenuItems,
                displayedDisclaimers
        );
    }
}
