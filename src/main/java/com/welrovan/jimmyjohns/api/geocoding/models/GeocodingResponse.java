/*
 * Top-level reply of a geocoding call as mapped by Gson: a status string, an optional error
 * message and the results array, each left null when absent from the JSON.
 */
package com.welrovan.jimmyjohns.api.geocoding.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class GeocodingResponse {
  @SerializedName("error_message")
  @Nullable
  private String errorMessage;

  @Nullable
  private GeocodingResult[] results;

  @Nullable
  private String status;

  @Nullable
  public String getErrorMessage() {
    return errorMessage;
  }

  @Nullable
  public GeocodingResult[] getResults() {
    return results;
  }

  @Nullable
  public String getStatus() {
    return status;
  }
}
