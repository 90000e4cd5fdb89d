/*
 * Copies a rewards badge's name at construction into the badge_name parameter, so later changes to
 * the badge object are not reflected.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

public class RewardsBadgeNameParameter implements AnalyticsParameter {

    private final String name;

    public RewardsBadgeNameParameter(RewardsBadge badge) {
        name = badge.getName();
    }

    @Override
    public String getValue() {
        return name;
    }

    @Override
    public String getParameterName() {
        return "badge_name";
    }
}
