/*
 * Badge states, parcelled by ordinal; a null status reads back as AVAILABLE.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

public enum RewardsBadgeStatus {
    AVAILABLE,
    ACHIEVED
}
