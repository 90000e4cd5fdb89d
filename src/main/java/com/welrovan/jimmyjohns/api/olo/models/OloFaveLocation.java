package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import util.StringUtils;

/**
 * Saved favourite location with its id, vendor id, vendor name and default flag; only the vendor
 * name is null-checked, so getId and getVendorid return the stored Long, which may be null.
 */
public class OloFaveLocation {
  private Long id;
  private boolean isdefault;
  private Long vendorid;
  private String vendorname;

  @NonNull
  public Long getId() { return id; }

  @NonNull
  public Long getVendorid() { return vendorid; }

  @NonNull
  public String getVendorname() { return StringUtils.nullToEmpty(vendorname); }

  @NonNull
  public boolean isDefault() {
    return isdefault;
  }
}
