/*
 * Represents a reward engagement as a string value built by static factories, some of which embed
 * a point count in the label, reported under reward_engagement.
 */
package analytics2;

public class RewardEngagement implements AnalyticsParameter {

    private final String value;

    /**
     * The constructor is package-private, so code outside this package gets instances only through
     * the factories.
     */
    RewardEngagement(String value) {
        this.value = value;
    }

    public static RewardEngagement applyLater() {
        return new RewardEngagement("Apply Later");
    }

    public static RewardEngagement applyNow() {
        return new RewardEngagement("Apply Now");
    }

    public static RewardEngagement convertPoints(int points) {
        // For example convertPoints(250) yields "Convert 250 Points".
        return new RewardEngagement("Convert " + Integer.toString(points) + " Points");
    }

    public static RewardEngagement keepPoints() {
        return new RewardEngagement("No, Keep My Points");
    }

    public static RewardEngagement redeem() {
        return new RewardEngagement("Redeem");
    }

    public static RewardEngagement viewPoints(int points) {
        return new RewardEngagement("View " + Integer.toString(points) + " Points");
    }

    @Override
    public String getParameterName() {
        return "reward_engagement";
    }

    @Override
    public String getValue() {
        return value;
    }
}
