// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral.util;

import android.content.Context;

/**
 * Stand-in for a Branch commerce event. There is no Branch service here: the setters only chain,
 * and logEvent sends nothing and reports false.
 */
public class BranchEvent {
    public BranchEvent(BRANCH_STANDARD_EVENT name) {
    }

    public BranchEvent setTransactionID(String transactionId) {
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        return this;
    }

    public BranchEvent setRevenue(double revenue) {
        return this;
    }

    public BranchEvent setTax(double tax) {
        return this;
    }

    public BranchEvent setShipping(double shipping) {
        return this;
    }

    public BranchEvent setAffiliation(String affiliation) {
        return this;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        return this;
    }

    public boolean logEvent(Context context) {
        return false;
    }
}
