// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral;

/** Stand-in for the Branch SDK's error type. */
public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
