/*
 * Wraps one chosen option of a basket product and turns it into a CustomizationOption whose id is
 * the option id as a decimal string, with missing values read as empty or zero.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

import util.StringUtils;

public class OloBasketChoice {
  private String name;
  private Long optionid;
  private Double cost;

  @NonNull
  public Double getCost() {
    return cost != null ? cost : 0.0;
  }

  @NonNull
  public String getName() {
    return StringUtils.orEmpty(name);
  }

  public long getOptionId() {
    return optionid != null ? optionid : 0L;
  }

  @NonNull
  public CustomizationOption toCustomizationOption() {
    return new CustomizationOption(String.valueOf(getOptionId()), getName(), getName(), getCost(),
        null, null, null, false, true, false);
  }
}
