/*
 * Converts between the app's delivery address and the ordering API's address shape in both
 * directions. The constructor fills in either the numeric id alone or the street, building, city,
 * zip, instructions and default flag, and adds coordinates when they are given.
 * getInternalDeliveryAddress rebuilds an app address from whatever was filled in, reading nulls as
 * empty strings or false.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;

import util.StringUtils;

public class OloDeliveryAddress {

  private Long id;
  private String streetaddress;
  private String building;
  private String city;
  private String zipcode;
  private String specialinstructions;
  private Boolean isdefault;
  private Double latitude;
  private Double longitude;

  /**
   * A null deliveryAddress leaves every field null, coordinates included. Long.parseLong throws
   * NumberFormatException when a non-empty id is not a whole number.
   */
  public OloDeliveryAddress(DeliveryAddress deliveryAddress, @Nullable LatLng cachedCoordinates) {
    if (deliveryAddress != null) {
      // Without an id, the full address is sent instead.
      if (!deliveryAddress.getId().isEmpty()) {
        this.id = Long.parseLong(deliveryAddress.getId());
      } else {
        Address address = deliveryAddress.getAddress();
        this.streetaddress = address.getAddress1();
        // Building stays null rather than empty when the second address line is null or empty.
        if (!StringUtils.orEmpty(address.getAddress2()).isEmpty()) {
          this.building = address.getAddress2();
        }
        this.city = address.getCity();
        this.zipcode = address.getZipCode();
        this.specialinstructions = deliveryAddress.getInstructions();
        this.isdefault = deliveryAddress.isDefault();
      }

      // Coordinates are attached in both branches, whether the address is sent by id or in full.
      if (cachedCoordinates != null) {
        latitude = cachedCoordinates.latitude;
        longitude = cachedCoordinates.longitude;
      }
    }
  }

  @NonNull
  private Address getInternalAddress() {
    return new Address.Builder()
        .address1(getStreetaddress())
        .address2(getBuilding())
        .city(getCity())
        .zipCode(getZipcode())
        .build();
  }

  @NonNull
  public String getBuilding() {
    return StringUtils.nullToEmpty(building);
  }

  @NonNull
  public String getCity() {
    return StringUtils.nullToEmpty(city);
  }

  public Long getId() {
    return id;
  }

  @NonNull
  public DeliveryAddress getInternalDeliveryAddress() {
    // When id is null, String.valueOf gives the text "null" as the id, not an empty string.
    return new DeliveryAddress.Builder()
        .id(String.valueOf(getId()))
        .address(getInternalAddress())
        .instructions(getSpecialinstructions())
        .isDefault(isdefault())
        .build();
  }

  @NonNull
  public String getSpecialinstructions() {
    return StringUtils.nullToEmpty(specialinstructions);
  }

  @NonNull
  public String getStreetaddress() {
    return StringUtils.nullToEmpty(streetaddress);
  }

  @NonNull
  public String getZipcode() {
    return StringUtils.nullToEmpty(zipcode);
  }

  public boolean isdefault() {
    return isdefault == null ? Boolean.FALSE : isdefault;
  }
}
