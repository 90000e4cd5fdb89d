/*
 * Enumerates where an account-creation engagement happened, reporting each constant's fixed label
 * as the value of the account_engagement parameter.
 */
package analytics2;

public enum AccountEngagement implements AnalyticsParameter {
    CREATE_ACCOUNT("Create Account"),
    CREATE_ACCOUNT_CHECKOUT("Create Account - Checkout"),
    /**
     * The label text differs from the constant's name; getValue reports the label, so renaming the
     * constant does not change getValue's result.
     */
    CREATE_ACCOUNT_JIMMY_JOHNS_REWARDS("Create Account - Example Eats Rewards"),
    CREATE_ACCOUNT_LOGIN_PAGE("Create Account - Login Page"),
    CREATE_ACCOUNT_ORDER_CONFIRMATION_AND_TRACKER("Create Account - Order Confirmation & Tracker"),
    CREATE_ACCOUNT_REWARDS("Create Account - Rewards");

    private final String label;

    AccountEngagement(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "account_engagement";
    }
}
