/*
 * Describes a custom entry field carried by the basket and converts it for the order. Its scope
 * string, compared case-insensitively against five known values, decides which order types the
 * field applies to. OloBasket keeps the field only when that list holds the basket's order type,
 * and then calls toCustomEntryField.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OloBasketCustomField {

  /**
   * Scope names as the basket sends them; a scope matching none of these maps to no order types.
   */
  private static final String SCOPE_DELIVERY_ONLY = "DeliveryOrdersOnly";
  private static final String SCOPE_CURBSIDE_ONLY = "CurbsidePickupOrdersOnly";
  private static final String SCOPE_DRIVE_THRU_ONLY = "DriveThruOnly";
  private static final String SCOPE_INSTORE_PICKUP_ONLY = "CarryOutOnly";
  private static final String SCOPE_ALL = "AllOrders";

  private String label;
  private Long id;
  private String value;
  private Boolean isrequired;
  private String validationregex;
  private String scope;

  @NonNull
  public Long getId() {
    return id != null ? id : 0L;
  }

  @NonNull
  public String getLabel() {
    return StringUtils.orEmpty(label);
  }

  @NonNull
  public String getScope() {
    return StringUtils.orEmpty(scope);
  }

  @NonNull
  public String getValidationregex() {
    return StringUtils.orEmpty(validationregex);
  }

  @NonNull
  public String getValue() {
    return StringUtils.orEmpty(value);
  }

  @NonNull
  public Boolean isrequired() {
    return isrequired != null ? isrequired : Boolean.FALSE;
  }

  /**
   * AllOrders gives all four order types and each other known scope gives exactly one. An empty or
   * unknown scope gives an empty list, so the field matches no order.
   */
  @NonNull
  public List<OrderType> supportedOrderTypes() {
    List<OrderType> orderTypes = new ArrayList<>();
    String scope = getScope();

    if (scope.equalsIgnoreCase(SCOPE_ALL)) {
      orderTypes.add(OrderType.DELIVERY);
      orderTypes.add(OrderType.CURBSIDE);
      orderTypes.add(OrderType.DRIVE_THRU);
      orderTypes.add(OrderType.PICKUP);
    } else if (scope.equalsIgnoreCase(SCOPE_DELIVERY_ONLY)) {
      orderTypes.add(OrderType.DELIVERY);
    } else if (scope.equalsIgnoreCase(SCOPE_CURBSIDE_ONLY)) {
      orderTypes.add(OrderType.CURBSIDE);
    } else if (scope.equalsIgnoreCase(SCOPE_DRIVE_THRU_ONLY)) {
      orderTypes.add(OrderType.DRIVE_THRU);
    } else if (scope.equalsIgnoreCase(SCOPE_INSTORE_PICKUP_ONLY)) {
      orderTypes.add(OrderType.PICKUP);
    }

    return orderTypes;
  }

  @NonNull
  public CustomEntryField toCustomEntryField() {
    // vehicleInfo reads the raw scope field rather than getScope, and a null scope is still
    // handled because equalsIgnoreCase on the constant returns false for null. As a result, only
    // curbside-scoped fields are marked.
    return new CustomEntryField.Builder()
        .id(String.valueOf(getId()))
        .required(isrequired())
        .displayLabel(getLabel())
        .validationRegex(getValidationregex())
        .currentValue(getValue())
        .vehicleInfo(SCOPE_CURBSIDE_ONLY.equalsIgnoreCase(scope))
        .build();
  }
}
