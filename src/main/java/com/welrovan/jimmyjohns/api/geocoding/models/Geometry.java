/*
 * Position part of a result: the coordinates as LatLng and how precise they are as a LocationType;
 * either may be null.
 */
package com.welrovan.jimmyjohns.api.geocoding.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class Geometry {
  @Nullable
  private LatLng location;

  @Nullable
  @SerializedName("location_type")
  private LocationType locationType;

  @Nullable
  public LatLng getLocation() {
    return location;
  }

  @Nullable
  public LocationType getLocationType() {
    return locationType;
  }
}
