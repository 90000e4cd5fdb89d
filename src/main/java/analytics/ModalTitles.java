/*
 * Builds the screen titles that analytics uses for modal dialogs, each by formatting a fixed
 * template around one name, id, text or state label read from the argument. Because every method
 * reads a property of its argument, a null argument throws before any formatting. Order tracker
 * titles go through a switch that turns four tracker states into readable labels and sends any
 * other state to "Unknown".
 */
package analytics;

import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;

abstract class ModalTitles {

    static String rewardsBadgeModalTitle(RewardsBadge rewardsBadge) {
        return String.format("%s Badge Detail Modal", rewardsBadge.getName());
    }

    static String customizeModalTitle(MenuItem menuItem) {
        return String.format("%s Customize", menuItem.getName());
    }

    /**
     * The legal text is placed into the title unchanged, so a long legal text gives an equally
     * long title.
     */
    static String legalModalTitle(String legalText) {
        return String.format("Legal Modal: %s", legalText);
    }

    static String staticItemModalTitle(MenuItem menuItem) {
        return String.format("%s Static", menuItem.getName());
    }

    static String staticSectionModalTitle(MenuSection menuSection) {
        return String.format("%s Static", menuSection.getName());
    }

    static String orderTrackerTitle(OrderTrackerState trackerState) {
        return String.format("Order Tracker: %s", orderStateLabel(trackerState));
    }

    /**
     * Converts {@link OrderTrackerState} into a user-friendly label for analytics.
     */
    private static String orderStateLabel(OrderTrackerState state) {
        // Switching on a null enum throws NullPointerException; any state besides the four listed
        // falls to the default, giving for example "Order Tracker: Unknown".
        switch (state) {
            case RECEIVED:
                return "Order Received";
            case DELIVERED:
                return "Delivered";
            case READY_FOR_PICKUP:
                return "Ready For Pickup";
            case OUT_FOR_DELIVERY:
                return "Out For Delivery";
            default:
                return "Unknown";
        }
    }

    static String promoModalTitle(PromoModalData modalData) {
        return String.format("Promotional Modal: %s", modalData.getName());
    }

    static String rewardsMessageTitle(RewardsMessage rewardsMessage) {
        // Uses the message id rather than a name, so an id of 42 gives "Rewards Message: 42".
        return String.format("Rewards Message: %s", rewardsMessage.getId());
    }

    static String storeItemModalTitle(MenuItem menuItem) {
        return String.format("%s Store", menuItem.getName());
    }

    static String storeSectionModalTitle(MenuSection menuSection) {
        return String.format("%s Store", menuSection.getName());
    }

}
