/*
 * Lists the card networks, each with a localized display-name resource, an allowed card number
 * length range and the name a wallet uses for it. Lookup works two ways: fromGooglePayCardNetwork
 * matches the wallet's network string, and fromName matches the localized display name. Both fall
 * back to UNKNOWN.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import app.resources.AppContext;
import app.resources.StringIds2;

public enum CreditCardNetwork {
    VISA(StringIds2.cardNetworkVisa, 16, 16, "VISA"),
    MASTERCARD(StringIds2.cardNetworkMastercard, 16, 16, "MASTERCARD"),
    AMEX(StringIds2.cardNetworkAmex, 15, 15, "AMEX"),
    DISCOVER(StringIds2.cardNetworkDiscover, 16, 16, "DISCOVER"),
    /**
     * UNKNOWN accepts 15 to 16 digits, which spans both AMEX and the 16-digit networks, and it has
     * an empty network name.
     */
    UNKNOWN(StringIds2.cardNetworkUnknown, 15, 16, "");

    /**
     * Only exact upper-case strings match, so a value such as "Visa" yields UNKNOWN. A null
     * argument makes the string switch throw a NullPointerException.
     */
    public static CreditCardNetwork fromGooglePayCardNetwork(String cardNetwork) {
        switch (cardNetwork) {
            case "AMEX":
                return AMEX;
            case "DISCOVER":
                return DISCOVER;
            case "MASTERCARD":
                return MASTERCARD;
            case "VISA":
                return VISA;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Compares against the localized text from getDisplayName, not the constant names, so the
     * result depends on the current locale's strings. No match returns UNKNOWN.
     */
    public static CreditCardNetwork fromName(String displayName) {
        for (CreditCardNetwork network : values()) {
            if (network.getDisplayName().equals(displayName)) {
                return network;
            }
        }
        return UNKNOWN;
    }

    private final int displayNameResourceId;
    private final int maxCardNumberLength;
    private final int minCardNumberLength;
    private final String cardNetworkName;

    /**
     * The minimum comes before the maximum, matching the order in the constant list. For example,
     * AMEX passes 15, 15.
     */
    CreditCardNetwork(int displayNameResourceId, int minCardNumberLength, int maxCardNumberLength, String cardNetworkName) {
        this.displayNameResourceId = displayNameResourceId;
        this.minCardNumberLength = minCardNumberLength;
        this.maxCardNumberLength = maxCardNumberLength;
        this.cardNetworkName = cardNetworkName;
    }

    public String getCardNetworkName() {
        return cardNetworkName;

    }

    public String getDisplayName() {
        return AppContext.getStringById(displayNameResourceId);
    }

    public int getMaxCardNumberLength() {
        return maxCardNumberLength;
    }

    public int getMinCardNumberLength() {
        return minCardNumberLength;
    }
}
