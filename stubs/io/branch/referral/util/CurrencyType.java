package io.branch.referral.util;

/** Stand-in for the Branch SDK's currency codes (the one the app uses). */
public enum CurrencyType {
    USD
}
