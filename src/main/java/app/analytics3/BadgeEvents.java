/*
 * Builds the event name for a rewards badge: "badge_" followed by the key that
 * EventNames.toEventKey makes from the badge name.
 */
package app.analytics3;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

abstract class BadgeEvents {

    /** Example: a badge named "Big Eater" gives "badge_big_eater". */
    static String badgeEventName(RewardsBadge badge) {
        return "badge_" + EventNames.toEventKey(badge.getName());
    }
}
