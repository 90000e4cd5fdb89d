/*
 * Models a billing scheme with its accounts, settings and input fields, and replaces any null
 * value on read with an empty string, 0L, false or an empty list. The list getters store the empty
 * list they create in the field, so later calls return that same list and anything added to it
 * stays on the scheme.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OloBillingScheme {

  private List<OloBillingAccount> accounts;
  private List<OloBillingSetting> billingsettings;
  private List<OloBillingFieldInput> fields;
  private Boolean cancheckbalance;
  private Long id;
  private String name;
  private Boolean supportsfulladdresscollection;
  private String type;

  public OloBillingScheme() {
  }

  /**
   * An absent flag reads as false, meaning the balance cannot be checked.
   */
  @NonNull
  public Boolean cancheckbalance() {
    if (cancheckbalance != null) {
      return cancheckbalance;
    }
    return false;
  }

  @NonNull
  public List<OloBillingAccount> getAccounts() {
    if (accounts == null) {
      this.accounts = new ArrayList<>();
    }
    return accounts;
  }

  @NonNull
  public List<OloBillingSetting> getBillingsettings() {
    if (billingsettings == null) {
      this.billingsettings = new ArrayList<>();
    }
    return billingsettings;
  }

  @NonNull
  public List<OloBillingFieldInput> getFields() {
    if (fields == null) {
      this.fields = new ArrayList<>();
    }
    return fields;
  }

  /**
   * An absent id reads as 0L and cannot be told apart from a real id of zero.
   */
  @NonNull
  public Long getId() {
    if (id != null) {
      return id;
    }
    return 0L;
  }

  @NonNull
  public String getName() {
    return StringUtils.nullToEmpty(name);
  }

  @NonNull
  public String getType() {
    return StringUtils.nullToEmpty(type);
  }

  @NonNull
  public Boolean supportsfulladdresscollection() {
    if (supportsfulladdresscollection != null) {
      return supportsfulladdresscollection;
    }
    return false;
  }
}
