/*
 * Fee amount and description, read as 0.0 and an empty string when absent.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import util.StringUtils;

public class OloFee {

  private Double amount;
  private String description;

  public OloFee() {
  }

  @NonNull
  public Double getAmount() {
    if (amount != null) {
      return amount;
    }
    return 0.0;
  }

  public @NonNull String getDescription() {
    return StringUtils.nullToEmpty(description);
  }
}
