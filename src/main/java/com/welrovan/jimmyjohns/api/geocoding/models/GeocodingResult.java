/*
 * One geocoding match, from which addressComponentName pulls a single address part by type.
 */
package com.welrovan.jimmyjohns.api.geocoding.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class GeocodingResult {
  @SerializedName("address_components")
  @Nullable
  private AddressComponent[] addressComponents;

  @SerializedName("formatted_address")
  @Nullable
  public String formattedAddress;

  @SerializedName("partial_match")
  public boolean partialMatch;

  @SerializedName("place_id")
  @Nullable
  public String placeId;

  @Nullable
  public Geometry geometry;

  /**
   * Returns the short name of the first component, in array order, that has the given type. Gives
   * null when the array is missing, when nothing matches, or when the matching component has no
   * short name.
   */
  @Nullable
  public String addressComponentName(@NonNull AddressComponentType type) {
    if (addressComponents == null) return null;

    for (AddressComponent addressComponent : addressComponents) {
      if (addressComponent.isOfType(type)) {
        return addressComponent.getShortName();
      }
    }

    return null;
  }
}
