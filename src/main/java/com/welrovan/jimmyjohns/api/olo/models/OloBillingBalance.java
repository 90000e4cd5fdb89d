/*
 * Holds the balance lookup for a billing account. Balance and message may be null, and success
 * reads as false when absent.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OloBillingBalance {
  private Boolean success;
  private String message;
  private Double balance;

  @Nullable
  public Double getBalance() {
    return balance;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  @NonNull
  public Boolean isSuccess() {
    return success != null ? success : Boolean.FALSE;
  }
}
