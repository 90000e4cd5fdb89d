/*
 * Maps a rewards badge's status to the badge_type parameter, fixing the string once in the
 * constructor so getValue just returns it.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

public class BadgeTypeParameter implements AnalyticsParameter {

    private final String type;

    public BadgeTypeParameter(RewardsBadge badge) {
        switch (badge.getStatus()) {
            case AVAILABLE:
                type = "available";
                break;
            case ACHIEVED:
                type = "achieved";
                break;
            // Any status other than AVAILABLE or ACHIEVED throws here, so construction fails
            // rather than leaving type unset.
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    @Override
    public String getValue() {
        return type;
    }

    @Override
    public String getParameterName() {
        return "badge_type";
    }
}
