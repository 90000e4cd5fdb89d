// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral.util;

/** Stand-in for the Branch SDK's currency codes (the one the app uses). */
public enum CurrencyType {
    USD
}
