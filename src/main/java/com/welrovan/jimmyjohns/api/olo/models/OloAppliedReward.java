package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reward entry on a basket. OloBasket.toOrder uses only entries that are both valid and applied.
 */
public class OloAppliedReward {
  @Nullable private Boolean applied;
  private Long rewardid;
  @Nullable private String reference;

  public Long getRewardId() {
    return rewardid;
  }

  /**
   * Returns the value of the applied field, {@code false} if null.
   */
  boolean isApplied() {
    return applied != null ? applied : false;
  }

  /**
   * Valid only means a reference is present. Applied is checked separately.
   */
  public boolean isValid() {
    return reference != null;
  }

  /**
   * Returns null if the reference is missing. Use {@link #isValid()} first.
   */
  @NonNull
  String getReference() {
    return reference;
  }
}
