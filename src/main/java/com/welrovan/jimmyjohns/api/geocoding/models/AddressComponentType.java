/*
 * Enum of the recognised address component kinds, whose string form is each constant's lowercase
 * name.
 */
package com.welrovan.jimmyjohns.api.geocoding.models;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Address component types of a geocoding result. toString gives the name the service sends, such
 * as "street_number", which AddressComponentTypeAdapter matches against.
 */
public enum AddressComponentType {
  STREET_NUMBER,
  ROUTE,
  LOCALITY,
  ADMINISTRATIVE_AREA_LEVEL_1,
  ADMINISTRATIVE_AREA_LEVEL_3,
  POSTAL_CODE;

  @NonNull
  @Override
  public String toString() {
    // Locale.US keeps 'I' lowercasing to 'i' even when the device locale is Turkish.
    return name().toLowerCase(Locale.US);
  }
}
