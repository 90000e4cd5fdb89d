/*
 * Enumerates where a reward is shown, cart, checkout, home page or rewards page, reporting the
 * label under reward_placement.
 */
package analytics2;

public enum RewardPlacement implements AnalyticsParameter {

    CART("Cart"),
    CHECKOUT("Checkout"),
    HOME_PAGE("Home Page"),
    REWARDS_PAGE("Rewards Page");

    private final String label;

    RewardPlacement(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "reward_placement";
    }
}
