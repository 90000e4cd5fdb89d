/*
 * Holds one billing field description and exposes it through getters that never return null:
 * absent strings become empty, absent lengths become 0 and an absent mandatory flag becomes false.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import util.StringUtils;

public class OloBillingFieldInput {

  private String label;
  private Integer maxlength;
  private Integer minlength;
  private Boolean isMandatory;
  private String name;
  private String type;

  public OloBillingFieldInput() {
  }

  @NonNull
  public String getLabel() {
    return StringUtils.nullToEmpty(label);
  }

  /**
   * A missing limit reads as 0, so callers cannot tell an absent maxlength from an explicit 0.
   */
  @NonNull
  public Integer getMaxlength() {
    if (maxlength != null) {
      return maxlength;
    }
    return 0;
  }

  @NonNull
  public Integer getMinlength() {
    if (minlength != null) {
      return minlength;
    }
    return 0;
  }

  @NonNull
  public Boolean isMandatory() {
    if (isMandatory != null) {
      return isMandatory;
    }
    return false;
  }

  @NonNull
  public String getName() {
    return StringUtils.nullToEmpty(name);
  }

  @NonNull
  public String getType() {
    return StringUtils.nullToEmpty(type);
  }
}
