/*
 * Converts one product line of a basket into an OrderItem carrying its id, menu product id, name,
 * quantity, total cost, recipient and chosen options. customdata is a JSON string that Gson
 * decodes into OloCustomData. OloBatchProduct writes that string when items are sent, so the user
 * selection index and list name survive the round trip.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.utils.CrashLogger;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OloBasketProduct {
  private Long productId;
  private List<OloBasketChoice> choices;
  private String recipient;
  private Integer quantity;
  private Double totalcost;
  private Long id;
  private String name;
  private String customdata;

  @NonNull
  private List<CustomizationOption> getSelectedOptions() {
    List<CustomizationOption> selectedOptions = new ArrayList<>();
    for (OloBasketChoice oloBasketChoice : getChoices()) {
      selectedOptions.add(oloBasketChoice.toCustomizationOption());
    }
    return selectedOptions;
  }

  /**
   * A null list is replaced by a stored empty list, so later calls return that same instance.
   */
  @NonNull
  public List<OloBasketChoice> getChoices() {
    if (choices == null) {
      choices = new ArrayList<>();
    }
    return choices;
  }

  /**
   * A malformed string makes Gson throw; the exception is logged and null is returned, and
   * toOrderItem then leaves the selection fields unset.
   */
  @Nullable
  public OloCustomData getDecodedCustomData() {
    try {
      return new Gson().fromJson(customdata, OloCustomData.class);
    } catch (Exception e) {
      CrashLogger.logThrowable(e);
      return null;
    }
  }

  public Long getId() {
    return id != null ? id : 0L;
  }

  @NonNull
  public String getName() {
    return StringUtils.orEmpty(name);
  }

  public Long getProductId() {
    return productId != null ? productId : 0L;
  }

  @NonNull
  public Integer getQuantity() {
    return quantity != null ? quantity : 0;
  }

  @NonNull
  public String getRecipient() {
    return StringUtils.orEmpty(recipient);
  }

  @NonNull
  public Double getTotalcost() {
    return totalcost != null ? totalcost : 0.0;
  }

  @NonNull
  public OrderItem toOrderItem() {
    OloCustomData customData = getDecodedCustomData();
    // menuItemId is the product id as a decimal string, which OloBatchProduct.fromOrderItem parses
    // back with Long.valueOf. Options come from each choice in list order.
    final OrderItem.Builder builder = new OrderItem.Builder()
        .id(String.valueOf(getId()))
        .menuItemId(String.valueOf(getProductId()))
        .name(getName())
        .quantity(getQuantity())
        .price(getTotalcost())
        .whoWantsIt(getRecipient())
        .selectedOptions(getSelectedOptions());
    if (customData != null) {
      builder.userSelectionIndex(customData.getUserSelectionIndex());
      builder.userSelectionListName(customData.getUserSelectionListName());
    }
    return builder.build();
  }
}
