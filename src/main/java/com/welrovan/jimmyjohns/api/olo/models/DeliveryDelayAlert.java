package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.Nullable;

/**
 * A missing enabled field reads as false, since it is a primitive.
 */
public class DeliveryDelayAlert {

  private boolean enabled;
  private String message;

  /**
   * Returns the message communicating a delivery delay. May be null.
   */
  @Nullable
  public String getMessage() {
    return message;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
