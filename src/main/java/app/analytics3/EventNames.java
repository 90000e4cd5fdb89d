/*
 * Builds event names that depend on runtime data by normalizing display names to lower-case
 * underscore keys and inserting them into fixed templates. The names for badges, menu sections,
 * menu items and free-text categories all pass through toEventKey; badge names also carry a status
 * word.
 */
package app.analytics3;

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

abstract class EventNames {

    static String toEventKey(String s) {
        // Replaces spaces before stripping, so the words stay apart: "Turkey Tom!" becomes "turkey
        // tom!", then "turkey_tom!", then "turkey_tom". Tabs and other characters are dropped
        // rather than replaced. toLowerCase uses the default locale, and a null input throws.
        return s.toLowerCase().replace(" ", "_").replaceAll("[^a-zA-Z0-9_]", "");
    }

    private static String badgeStatusKey(RewardsBadge badge) {
        // Only AVAILABLE and ACHIEVED give a key; any other status throws
        // IncompatibleClassChangeError, and so does every badge name method.
        switch (badge.getStatus()) {
            case AVAILABLE:
                return "available";
            case ACHIEVED:
                return "achieved";
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    static String badgeModalViewedName(RewardsBadge badge) {
        // Example: an ACHIEVED badge named "Big Eater" gives
        // "achieved_badge_modal_viewed_big_eater".
        return String.format("%s_badge_%s_viewed_%s",
                toEventKey(badgeStatusKey(badge)),
                "modal",
                toEventKey(badge.getName()));
    }

    static String badgeCarouselTappedName(RewardsBadge badge) {
        return String.format("%s_badge_%s_tapped_%s",
                toEventKey(badgeStatusKey(badge)),
                "carousel",
                toEventKey(badge.getName()));
    }

    static String badgeCarouselViewedName(RewardsBadge badge) {
        // Uses the same template as the modal name; only the "carousel" part differs.
        return String.format("%s_badge_%s_viewed_%s",
                toEventKey(badgeStatusKey(badge)),
                "carousel",
                toEventKey(badge.getName()));
    }

    static String categoryDismissName(String name) {
        return String.format("%s_category_dismiss", toEventKey(name));
    }

    static String categoryTappedName(MenuSection section) {
        return String.format("%s_category_tapped", toEventKey(section.getName()));
    }

    static String itemDismissName(MenuItem item) {
        return String.format("%s_item_dismiss", toEventKey(item.getName()));
    }

    static String itemTappedName(MenuItem item) {
        return String.format("%s_item_tapped", toEventKey(item.getName()));
    }
}
