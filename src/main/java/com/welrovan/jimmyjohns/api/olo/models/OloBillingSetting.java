/*
 * Name and value pair for a billing setting; the getters turn a null name or value into an empty
 * string.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import util.StringUtils;

public class OloBillingSetting {

  private String name;
  private String value;

  public OloBillingSetting() {
  }

  @NonNull
  public String getName() {
    return StringUtils.nullToEmpty(name);
  }

  @NonNull
  public String getValue() {
    return StringUtils.nullToEmpty(value);
  }
}
