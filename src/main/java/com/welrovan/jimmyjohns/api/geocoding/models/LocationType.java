/*
 * Precision of a geocoded point, as read into Geometry.locationType.
 */
package com.welrovan.jimmyjohns.api.geocoding.models;

public enum LocationType {
  ROOFTOP,

  RANGE_INTERPOLATED,

  GEOMETRIC_CENTER,

  APPROXIMATE,

  UNKNOWN
}
