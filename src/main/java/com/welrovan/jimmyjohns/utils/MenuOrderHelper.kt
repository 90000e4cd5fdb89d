/*
 * Moves the originals and favorites sandwich sections so they sit directly before the wraps
 * section, but only when the sandwich-reorder flag is on; it returns a new list and does not
 * modify the input.
 */
package com.welrovan.jimmyjohns.utils

import analytics.OptimizelyAnalyticsApi
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection

object MenuOrderHelper {
    // Moves the originals and favorites sandwich sections in front of the wraps section
    @JvmStatic
    fun reorderSandwichSections(customizableMenuItemSections: List<CustomizableMenuItemSection>): List<CustomizableMenuItemSection> {
        // When the flag is off, or no section has the wraps path, the caller's own list is
        // returned as is.
        if (!OptimizelyAnalyticsApi.getInstance().isSandwichReorderEnabled()) {
            return customizableMenuItemSections
        }
        val wraps = customizableMenuItemSections.find { it.urlPath == "wraps" } ?: return customizableMenuItemSections
        val reordered = customizableMenuItemSections.toMutableList()
        val sandwichesToMove: MutableList<CustomizableMenuItemSection> = ArrayList()
        for (section in customizableMenuItemSections) {
            if (section.urlPath == "originals-sandwiches" || section.urlPath == "favorites-sandwiches") {
                sandwichesToMove.add(section)
            }
        }
        // Each section is re-inserted at the wraps section's current index, so moved sections keep
        // their order: [wraps, originals, favorites] becomes [originals, wraps, favorites], then
        // [originals, favorites, wraps].
        for (section in sandwichesToMove) {
            reordered.remove(section)
            reordered.add(reordered.indexOf(wraps), section)
        }
        return reordered
    }
}
