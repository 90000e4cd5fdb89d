/*
 * Kinds of reward event; they are parcelled by ordinal, so constant order is significant.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

public enum RewardEventType {
    ADDITION,
    SUBTRACTION,
    VOIDED_ADDITION,
    VOIDED_SUBTRACTION
}
