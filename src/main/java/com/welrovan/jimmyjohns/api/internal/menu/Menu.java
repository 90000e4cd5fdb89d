/*
 * Holds a menu as four section lists (sandwich, catering, regular side, catering side) plus
 * disclaimers, and keeps menuItemMap as an index from item id to item. The list constructor builds
 * that index, walking nested side subsections recursively, and the map is parceled alongside the
 * lists. Lookups work by item id through the map, by URL path (an exact case-insensitive urlPath
 * match first, then a fallback comparing the path with section names), or by section name. The
 * "displayable" variants filter sections by isDisplayable(customer) on every call and return fresh
 * lists. Name lookups search sandwich, then catering, then regular side, then catering side
 * sections, and return "" when nothing matches.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.utils.TextSanitizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringUtils;

public class Menu
    implements Parcelable {

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {

        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
    /**
     * Any of these lists may be null after the no-argument constructor; the public getters replace
     * null with a stored empty list.
     */
    private List<CustomizableMenuItemSection> sandwichMenuItemSections;
    private List<SideMenuItemSection> regularSideMenuItemSections;
    private List<CustomizableMenuItemSection> cateringMenuItemSections;
    private List<SideMenuItemSection> cateringSideMenuItemSections;
    private List<Disclaimer> disclaimers = new ArrayList<>();
    /**
     * Maps item id to item across all four section lists. The no-argument constructor leaves it
     * empty, so getMenuItem and getDisplayableMenuItem return null for such a menu until it is
     * rebuilt.
     */
    private Map<String, MenuItem> menuItemMap = new HashMap<>();

    public Menu() {
    }

    protected Menu(Parcel in) {
        this.sandwichMenuItemSections = in.createTypedArrayList(CustomizableMenuItemSection.CREATOR);
        this.regularSideMenuItemSections = in.createTypedArrayList(SideMenuItemSection.CREATOR);
        this.cateringMenuItemSections = in.createTypedArrayList(CustomizableMenuItemSection.CREATOR);
        this.cateringSideMenuItemSections = in.createTypedArrayList(SideMenuItemSection.CREATOR);
        this.disclaimers = in.createTypedArrayList(Disclaimer.CREATOR);
        // The map follows the lists in the parcel as a count and then key/item pairs, matching the
        // tail of writeToParcel.
        int mapSize = in.readInt();
        menuItemMap = new HashMap<>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            menuItemMap.put(in.readString(), in.<MenuItem>readParcelable(MenuItem.class.getClassLoader()));
        }
    }

    /**
     * All four section lists must be non-null here because they are iterated directly. Items are
     * indexed in this order: sandwich, catering, regular side, catering side. A later item with a
     * duplicate id overwrites an earlier one, so a catering side item with id "7" replaces a
     * sandwich item with id "7".
     */
    public Menu(List<CustomizableMenuItemSection> sandwichMenuItemSections,
            List<CustomizableMenuItemSection> cateringMenuItemSections,
            List<SideMenuItemSection> regularSideMenuItemSections,
            List<SideMenuItemSection> cateringSideMenuItemSections, List<Disclaimer> disclaimers) {
        this.sandwichMenuItemSections = sandwichMenuItemSections;
        this.cateringMenuItemSections = cateringMenuItemSections;
        this.regularSideMenuItemSections = regularSideMenuItemSections;
        this.cateringSideMenuItemSections = cateringSideMenuItemSections;
        this.disclaimers = disclaimers;
        for (CustomizableMenuItemSection menuItemSection : sandwichMenuItemSections) {
            for (CustomizableMenuItem menuItem : menuItemSection.getMenuItems()) {
                menuItemMap.put(menuItem.id, menuItem);
            }
        }
        for (CustomizableMenuItemSection menuItemSection : cateringMenuItemSections) {
            for (CustomizableMenuItem menuItem : menuItemSection.getMenuItems()) {
                menuItemMap.put(menuItem.id, menuItem);
            }
        }

        setSideMenuSectionsToMap(regularSideMenuItemSections);
        setSideMenuSectionsToMap(cateringSideMenuItemSections);
    }

    /**
     * Depth-first walk that indexes every item of each section and then of its subsections,
     * without regard to displayability. Recursion stops at a section whose subsection list is
     * empty.
     */
    private void setSideMenuSectionsToMap(List<SideMenuItemSection> SideMenuSectionSections) {
        for (SideMenuItemSection menuItemSection : SideMenuSectionSections) {
            for (SideMenuItem menuItem : menuItemSection.getMenuItems()) {
                menuItemMap.put(menuItem.id, menuItem);
            }

            // Recursive call for nested sections
            setSideMenuSectionsToMap(menuItemSection.getSubSections());
        }
    }

    @Nullable
    private MenuSection getDisplayableCateringMenuSectionFromPath(@Nullable Customer customer,
            @NonNull String path) {
        // An empty path never matches, so the method returns null before scanning any section.
        if (path.isEmpty()) {
            return null;
        }

        // Side sections are checked before main sections, and only top-level sections are checked.
        // If a side section and a catering section both have urlPath "boxed", the side section
        // wins.
        for (MenuSection section : getDisplayableCateringSideMenuItemSections(customer)) {
            if (path.equalsIgnoreCase(section.getUrlPath())) {
                return section;
            }
        }
        for (MenuSection section : getDisplayableCateringMenuItemSections(customer)) {
            if (path.equalsIgnoreCase(section.getUrlPath())) {
                return section;
            }
        }
        // Only reached when no urlPath matched; the fallback compares the path with section names
        // instead.
        return getFallbackDisplayableCateringMenuSectionFromPath(customer, path);
    }

    @Nullable
    private MenuSection getDisplayableRegularMenuSectionFromPath(@Nullable Customer customer,
            @NonNull String path) {
        if (path.isEmpty()) {
            return null;
        }

        // Same two-pass order as the catering version: regular side sections first, then sandwich
        // sections.
        for (MenuSection section : getDisplayableRegularSideMenuItemSections(customer)) {
            if (path.equalsIgnoreCase(section.getUrlPath())) {
                return section;
            }
        }
        for (MenuSection section : getDisplayableSandwichMenuItemSections(customer)) {
            if (path.equalsIgnoreCase(section.getUrlPath())) {
                return section;
            }
        }
        return getFallbackDisplayableRegularMenuSectionFromPath(customer, path);
    }

    // This method is reused for REGULAR and CATERING sides both
    private SideMenuItemSection getDisplayableSideMenuItemSectionRecursively(@Nullable Customer customer, @NonNull String name, @NonNull List<SideMenuItemSection> menuItemSections) {
        // Pre-order search: a section's own name is tested (exact and case-sensitive) before its
        // displayable subsections are searched, so a parent named like a child is returned first.
        // Returns null when no section at any depth matches.
        for (SideMenuItemSection section: menuItemSections) {
            if (section.getName().equals(name)) {
                return section;
            }
            SideMenuItemSection foundedSection = getDisplayableSideMenuItemSectionRecursively(customer, name, section.getDisplayableSubSections(customer));
            if (foundedSection != null) return foundedSection;
        }
        return null;
    }

    @Nullable
    private MenuSection getFallbackDisplayableCateringMenuSectionFromPath(
            @Nullable Customer customer, @NonNull String path) {
        if (path.isEmpty()) {
            return null;
        }

        // The path and each section name both pass through TextSanitizer.stripNonAlphanumeric and
        // are then compared ignoring case, so a path can still match a section's display name
        // after its urlPath failed.
        String nonAlphanumericPath = TextSanitizer.stripNonAlphanumeric(path);
        for (MenuSection section : getDisplayableCateringSideMenuItemSections(customer)) {
            String nonAlphanumericTitle = TextSanitizer.stripNonAlphanumeric(section.getName());
            if (nonAlphanumericPath.equalsIgnoreCase(nonAlphanumericTitle)) {
                return section;
            }
        }
        for (MenuSection section : getDisplayableCateringMenuItemSections(customer)) {
            String nonAlphanumericTitle = TextSanitizer.stripNonAlphanumeric(section.getName());
            if (nonAlphanumericPath.equalsIgnoreCase(nonAlphanumericTitle)) {
                return section;
            }
        }
        return null;
    }

    @Nullable
    private MenuSection getFallbackDisplayableRegularMenuSectionFromPath(
            @Nullable Customer customer, @NonNull String path) {
        if (path.isEmpty()) {
            return null;
        }

        String nonAlphanumericPath = TextSanitizer.stripNonAlphanumeric(path);
        for (MenuSection section : getDisplayableRegularSideMenuItemSections(customer)) {
            String nonAlphanumericTitle = TextSanitizer.stripNonAlphanumeric(section.getName());
            if (nonAlphanumericPath.equalsIgnoreCase(nonAlphanumericTitle)) {
                return section;
            }
        }
        for (MenuSection section : getDisplayableSandwichMenuItemSections(customer)) {
            String nonAlphanumericTitle = TextSanitizer.stripNonAlphanumeric(section.getName());
            if (nonAlphanumericPath.equalsIgnoreCase(nonAlphanumericTitle)) {
                return section;
            }
        }
        return null;
    }

    // This method is reused to support nested subsections too
    @Nullable
    private String getNameOfDisplayableSideMenuSectionContainingDisplayableItem(
            @Nullable Customer customer,
            @NonNull SideMenuItemSection sideMenuItemSection, @NonNull String menuItemId, boolean useSubSectionName) {
        // Items directly in this section are checked before any subsection, so the shallowest
        // match is found first.
        for (MenuItem menuItem : sideMenuItemSection.getDisplayableMenuItems(customer)) {
            if (menuItem.getId().equals(menuItemId)) {
                return sideMenuItemSection.getName();
            }
        }

        List<SideMenuItemSection> subSections = sideMenuItemSection.getDisplayableSubSections(customer);
        for (SideMenuItemSection subSection : subSections){
            String sectionName = getNameOfDisplayableSideMenuSectionContainingDisplayableItem(
                    customer,subSection, menuItemId,useSubSectionName);
            if (sectionName != null){
                // With useSubSectionName true, the deepest containing section's name bubbles up.
                // With false, each level returns its own name, so the outermost call returns the
                // name of the section it was given. For example, if "Sides" has subsection "Chips"
                // holding item "42", true gives "Chips" and false gives "Sides".
                if (useSubSectionName){
                    return sectionName;
                }else {
                    return sideMenuItemSection.getName();
                }
            }
        }
        return null;
    }

    @Nullable
    private String getNameOfSideMenuSectionContainingItem(
        @NonNull SideMenuItemSection sideMenuItemSection, @NonNull String menuItemId,
        boolean useSubSectionName) {

        // Same search as the displayable version but over every item and subsection, with no
        // customer filter.
        for (MenuItem menuItem : sideMenuItemSection.getMenuItems()) {
            if (menuItem.getId().equals(menuItemId)) {
                return sideMenuItemSection.getName();
            }
        }

        List<SideMenuItemSection> subSections = sideMenuItemSection.getSubSections();
        for (SideMenuItemSection subSection : subSections){
            String sectionName = getNameOfSideMenuSectionContainingItem(subSection, menuItemId,useSubSectionName);
            if (sectionName != null){
                if (useSubSectionName){
                    return sectionName;
                }else {
                    return sideMenuItemSection.getName();
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public List<CustomizableMenuItemSection> getCateringMenuItemSections() {
        if (this.cateringMenuItemSections == null) {
            this.cateringMenuItemSections = new ArrayList<>();
        }
        return this.cateringMenuItemSections;
    }

    @NonNull
    public List<SideMenuItemSection> getCateringSideMenuItemSections() {
        if (this.cateringSideMenuItemSections == null) {
            this.cateringSideMenuItemSections = new ArrayList<>();
        }
        return this.cateringSideMenuItemSections;
    }

    @NonNull
    public List<Disclaimer> getDisclaimers() {
        if (this.disclaimers == null) {
            this.disclaimers = new ArrayList<>();
        }
        return this.disclaimers;
    }

    @NonNull
    public List<CustomizableMenuItemSection> getDisplayableCateringMenuItemSections(@Nullable Customer customer) {
        List<CustomizableMenuItemSection> menuItemSections = new ArrayList<>();
        for (CustomizableMenuItemSection menuItemSection : getCateringMenuItemSections()) {
            if (menuItemSection.isDisplayable(customer)) {
                menuItemSections.add(menuItemSection);
            }
        }
        return menuItemSections;
    }

    @NonNull
    public List<SideMenuItemSection> getDisplayableCateringSideMenuItemSections(@Nullable Customer customer) {
        List<SideMenuItemSection> menuItemSections = new ArrayList<>();
        for (SideMenuItemSection menuItemSection : getCateringSideMenuItemSections()) {
            if (menuItemSection.isDisplayable(customer)) {
                menuItemSections.add(menuItemSection);
            }
        }
        return menuItemSections;
    }

    @Nullable
    public CustomizableMenuItem getDisplayableCustomizableMenuItemFromUrlPaths(
            @Nullable Customer customer, @NonNull String menuSectionPath,
            @NonNull String menuItemPath, boolean isCatering) {
        List<CustomizableMenuItemSection> menuItemSections;
        if (isCatering) {
            menuItemSections = getDisplayableCateringMenuItemSections(customer);
        } else {
            menuItemSections = getDisplayableSandwichMenuItemSections(customer);
        }
        for (CustomizableMenuItemSection menuItemSection : menuItemSections) {
            // Unlike the path lookups, this match is exact and case-sensitive and has no name
            // fallback. The first section whose urlPath matches decides the result: if the item is
            // not in it, other sections are not tried.
            if (menuItemSection.getUrlPath().equals(menuSectionPath)) {
                return menuItemSection.getDisplayableMenuItem(customer, menuItemPath);
            }
        }
        return null;
    }

    @Nullable
    public MenuItem getDisplayableMenuItem(@Nullable Customer customer, @NonNull String menuItemId) {
        // Constant-time lookup through the index; an item that exists but is not displayable for
        // the customer is reported as absent.
        MenuItem menuItem = menuItemMap.get(menuItemId);
        if (menuItem != null && menuItem.isDisplayable(customer)) {
            return menuItem;
        }
        return null;
    }

    @Nullable
    public MenuItem getDisplayableMenuItemFromPath(@Nullable Customer customer,
            @NonNull String menuSectionPath, @NonNull String menuItemPath, boolean isCatering) {
        // Uses the full section lookup, including the name fallback, and then lets the found
        // section resolve the item path.
        MenuSection menuSection = getDisplayableMenuSectionFromPath(customer, menuSectionPath,
                isCatering);
        if (menuSection == null) {
            return null;
        }
        return menuSection.getDisplayableMenuItemFromPath(customer, menuItemPath);
    }

    @Nullable
    public MenuItem getDisplayableMenuItemWithStoreAgnosticId(@Nullable Customer customer,
            @NonNull String storeAgnosticItemId) {
        // Linear scan over the map values. HashMap iteration order is unspecified, so if several
        // displayable items share a store-agnostic id, which one is returned is not defined.
        for (MenuItem menuItem : menuItemMap.values()) {
            if (StringUtils.equalsNullSafe(storeAgnosticItemId, menuItem.getStoreAgnosticId()) && menuItem
                    .isDisplayable(customer)) {
                return menuItem;
            }
        }
        return null;
    }

    @Nullable
    public MenuSection getDisplayableMenuSectionFromPath(@Nullable Customer customer,
            @NonNull String path, boolean isCatering) {
        MenuSection section;
        // isCatering alone picks which pair of section lists is searched; the other pair is never
        // consulted.
        if (isCatering) {
            section = getDisplayableCateringMenuSectionFromPath(customer, path);
        } else {
            section = getDisplayableRegularMenuSectionFromPath(customer, path);
        }
        return section;
    }

    public String getDisplayableMenuSectionNameForDisplayableMenuItem(@Nullable Customer customer,
            @NonNull String menuItemId, boolean isSideMenuSection) {
        // Main sections are scanned before side sections, and catering only after regular, so an
        // item present in both a sandwich and a catering section yields the sandwich section's
        // name.
        for (CustomizableMenuItemSection menuItemSection : getDisplayableSandwichMenuItemSections(
                customer)) {
            if (menuItemSection.containsDisplayableMenuItem(customer, menuItemId)) {
                return menuItemSection.getName();
            }
        }
        for (CustomizableMenuItemSection menuItemSection : getDisplayableCateringMenuItemSections(
                customer)) {
            if (menuItemSection.containsDisplayableMenuItem(customer, menuItemId)) {
                return menuItemSection.getName();
            }
        }

        for (SideMenuItemSection sideMenuItemSection : getDisplayableRegularSideMenuItemSections(
                customer)) {
            // isSideMenuSection is passed on as useSubSectionName, so it only changes the result
            // for items found inside nested side subsections.
            String sectionName = getNameOfDisplayableSideMenuSectionContainingDisplayableItem(
                    customer,sideMenuItemSection, menuItemId,isSideMenuSection);
            if (sectionName != null) {
                return sectionName;
            }
        }

        for (SideMenuItemSection sideMenuItemSection : getDisplayableCateringSideMenuItemSections(
                customer)) {
            String sectionName = getNameOfDisplayableSideMenuSectionContainingDisplayableItem(
                    customer,sideMenuItemSection, menuItemId,isSideMenuSection);
            if (sectionName != null) {
                return sectionName;
            }
        }

        // Returns an empty string rather than null when no displayable section holds a displayable
        // item with this id.
        return "";
    }

    @NonNull
    public List<SideMenuItemSection> getDisplayableRegularSideMenuItemSections(@Nullable Customer customer) {
        List<SideMenuItemSection> menuItemSections = new ArrayList<>();
        for (SideMenuItemSection menuItemSection : getRegularSideMenuItemSections()) {
            if (menuItemSection.isDisplayable(customer)) {
                menuItemSections.add(menuItemSection);
            }
        }
        return menuItemSections;
    }

    @NonNull
    public List<CustomizableMenuItemSection> getDisplayableSandwichMenuItemSections(
            @Nullable Customer customer) {
        List<CustomizableMenuItemSection> menuItemSections = new ArrayList<>();
        for (CustomizableMenuItemSection menuItemSection : getSandwichMenuItemSections()) {
            if (menuItemSection.isDisplayable(customer)) {
                menuItemSections.add(menuItemSection);
            }
        }
        return menuItemSections;
    }

    @Nullable
    public SideMenuItemSection getDisplayableSideMenuItemSection(@Nullable Customer customer,
        @NonNull String menuSectionName, boolean isCatering) {

        // Both branches run the same recursive name search; they differ only in whether the
        // catering or the regular side sections are the starting level, and that level is already
        // filtered for the customer.
        if (isCatering) {
            List<SideMenuItemSection> displayableSideMenuSubSections = getDisplayableCateringSideMenuItemSections(customer);
            return getDisplayableSideMenuItemSectionRecursively(customer,menuSectionName,displayableSideMenuSubSections);
        } else {
            List<SideMenuItemSection> displayableSideMenuSubSections = getDisplayableRegularSideMenuItemSections(customer);
            return getDisplayableSideMenuItemSectionRecursively(customer,menuSectionName,displayableSideMenuSubSections);
        }
    }

    @Nullable
    public MenuItem getMenuItem(@NonNull String menuItemId) {
        return menuItemMap.get(menuItemId);
    }

    public String getMenuSectionNameForMenuItem(@NonNull String menuItemId) {
        // Non-filtered counterpart of the displayable name lookup, with the same search order.
        // Side sections always report the deepest containing subsection, because true is passed.
        for (CustomizableMenuItemSection menuItemSection : getSandwichMenuItemSections()) {
            if (menuItemSection.containsMenuItem(menuItemId)) {
                return menuItemSection.getName();
            }
        }
        for (CustomizableMenuItemSection menuItemSection : getCateringMenuItemSections()) {
            if (menuItemSection.containsMenuItem(menuItemId)) {
                return menuItemSection.getName();
            }
        }
        for (SideMenuItemSection sideMenuItemSection : getRegularSideMenuItemSections()) {
            String sectionName = getNameOfSideMenuSectionContainingItem(sideMenuItemSection, menuItemId,true);
            if (sectionName != null) {
                return sectionName;
            }
        }
        for (SideMenuItemSection sideMenuItemSection : getCateringSideMenuItemSections()) {
            String sectionName = getNameOfSideMenuSectionContainingItem(sideMenuItemSection, menuItemId,true);
            if (sectionName != null) {
                return sectionName;
            }
        }

        return "";
    }

    @NonNull
    public String getMenuSectionUrlPathForCustomizableMenuItem(
            @NonNull CustomizableMenuItem menuItem) {
        // Only CATERING items search catering sections; every other item type searches sandwich
        // sections. An empty string means the item is in none of them.
        if (menuItem.menuItemType == MenuItemType.CATERING) {
            for (CustomizableMenuItemSection menuItemSection : getCateringMenuItemSections()) {
                if (menuItemSection.containsMenuItem(menuItem.getId())) {
                    return menuItemSection.getUrlPath();
                }
            }
        } else {
            for (CustomizableMenuItemSection menuItemSection : getSandwichMenuItemSections()) {
                if (menuItemSection.containsMenuItem(menuItem.getId())) {
                    return menuItemSection.getUrlPath();
                }
            }
        }
        return "";
    }

    @NonNull
    public List<SideMenuItemSection> getRegularSideMenuItemSections() {
        if (this.regularSideMenuItemSections == null) {
            this.regularSideMenuItemSections = new ArrayList<>();
        }
        return this.regularSideMenuItemSections;
    }

    @NonNull
    public List<CustomizableMenuItemSection> getSandwichMenuItemSections() {
        if (this.sandwichMenuItemSections == null) {
            this.sandwichMenuItemSections = new ArrayList<>();
        }
        return this.sandwichMenuItemSections;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: four section lists, disclaimers, then
        // the map size followed by each key and item.
        dest.writeTypedList(this.sandwichMenuItemSections);
        dest.writeTypedList(this.regularSideMenuItemSections);
        dest.writeTypedList(this.cateringMenuItemSections);
        dest.writeTypedList(this.cateringSideMenuItemSections);
        dest.writeTypedList(this.disclaimers);
        dest.writeInt(this.menuItemMap.size());
        for (Map.Entry<String, MenuItem> entry : this.menuItemMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }
}
