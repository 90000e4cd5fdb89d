/*
 * One named part of a geocoded address, with long and short forms and the list of types it belongs
 * to. GeocodingResult searches these by type.
 */
package com.welrovan.jimmyjohns.api.geocoding.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model hierarchy for data received via Google's Geocoding API
 */
public final class AddressComponent {
  @SerializedName("long_name")
  @Nullable
  private String longName;

  @SerializedName("short_name")
  @Nullable
  private String shortName;

  /**
   * Gson fills this from the JSON key "types", since the field has no SerializedName.
   */
  private List<AddressComponentType> types;

  @Nullable
  public String getShortName() {
    return shortName;
  }

  public boolean isOfType(@NonNull AddressComponentType type) {
    return types.contains(type);
  }
}
