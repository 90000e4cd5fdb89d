/*
 * Builds the request entry for adding an order item to a basket in a batch. fromOrderItem parses
 * the menu item id and each selected option id back into numbers. It stores the item's custom data
 * as a JSON string, which OloBasketProduct later decodes.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class OloBatchProduct {
  private Long productid;
  private List<OloBatchProductChoice> choices;
  private String recipient;
  private Integer quantity;
  private boolean isupsell;
  private String customdata;

  private OloBatchProduct(Long productId, Integer quantity, String recipient,
      List<OloBatchProductChoice> choices, boolean isupsell, String customdata) {
    this.productid = productId;
    this.quantity = quantity;
    this.recipient = recipient;
    this.choices = choices;
    this.isupsell = isupsell;
    this.customdata = customdata;
  }

  /**
   * Each option id must be a decimal long string, as OloBasketChoice produces; any other id makes
   * Long.valueOf throw NumberFormatException.
   */
  public static List<OloBatchProductChoice> batchProductChoicesFromSelectedOptions(
      List<CustomizationOption> selectedOptions) {
    List<OloBatchProductChoice> batchProductChoices = new ArrayList<>();
    for (CustomizationOption selectedOption : selectedOptions) {
      batchProductChoices.add(new OloBatchProductChoice(Long.valueOf(selectedOption.getId())));
    }
    return batchProductChoices;
  }

  public static OloBatchProduct fromOrderItem(@NonNull OrderItem orderItem, boolean isUpsell) {
    return new OloBatchProduct(Long.valueOf(orderItem.getMenuItemId()), orderItem.getQuantity(),
        orderItem.getWhoWantsIt(),
        batchProductChoicesFromSelectedOptions(orderItem.getSelectedOptions()),
        isUpsell, new OloCustomData(orderItem).toJsonString());
  }
}
