/*
 * Turns a favourite product's selected option into the app's FaveOption, passing the option id as
 * text along with the name; a missing id becomes "0" and a missing name becomes an empty string.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.customer.FaveOption;

import util.StringUtils;

public class OloFaveProductChoice {

  private String name;
  private Long optionid;

  public OloFaveProductChoice() { }

  @NonNull
  public String getName() {
    return StringUtils.nullToEmpty(name);
  }

  public Long getOptionid() {
    if (optionid != null) {
      return optionid;
    }
    return 0L;
  }

  @NonNull
  public FaveOption toInternalFaveOption() {
    return new FaveOption(
      String.valueOf(getOptionid()),
      getName()
    );
  }
}
