/*
 * Exposes the two coordinates read-only; boxed Double lets a missing value stay null instead of
 * becoming 0.0.
 */
package com.welrovan.jimmyjohns.api.geocoding.models;

import androidx.annotation.Nullable;

/**
 * A location as the geocoding service sends it ({"lat": ..., "lng": ...}). Either may be null when
 * absent from the response.
 */
public final class LatLng {
  @Nullable
  private Double lat;

  @Nullable
  private Double lng;

  @Nullable
  public Double getLat() {
    return lat;
  }

  @Nullable
  public Double getLng() {
    return lng;
  }
}
