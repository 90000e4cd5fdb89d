/*
 * Kinds of reward event order; they are parcelled by ordinal, so constant order matters.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

public enum RewardEventOrderType {
    REGISTERED,
    EXPIRED,
    VOIDED,
    ADJUSTED,
    VISIT
}
