/*
 * Enumerates the account-creation steps as an analytics parameter; each constant carries a fixed
 * label that getValue returns under the shared name account_creation_step.
 */
package analytics2;

public enum AccountCreationStep implements AnalyticsParameter {
    AUTHENTICATE("Authenticate"),
    BEGIN_CREATION("Begin Creation"),
    FAIL("Fail"),
    SUCCESS("Success");

    private final String label;

    AccountCreationStep(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "account_creation_step";
    }
}
