/*
 * Holds the amounts returned when a basket is validated and folds them into an existing order. The
 * getters fall back to the StringUtils.orEmpty result for strings, 0.0 for amounts, and a stored
 * empty list for a missing tax list. mergeValidatedLedger builds a new Order from the given one
 * and changes only its ledger.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.Ledger;
import com.welrovan.jimmyjohns.api.internal.order.Order;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class BasketValidationResponse {
  private String posreferenceresponse;
  private Double subtotal;
  private String basketid;
  private List<OloTaxResult> taxes;
  private Double tax;
  private Double total;
  private String readytime;

  @NonNull
  public String getBasketid() {
    return StringUtils.orEmpty(basketid);
  }

  @NonNull
  public String getPosreferenceresponse() {
    return StringUtils.orEmpty(posreferenceresponse);
  }

  @NonNull
  public String getReadytime() {
    return StringUtils.orEmpty(readytime);
  }

  @NonNull
  public Double getSubtotal() {
    return subtotal != null ? subtotal : 0.0;
  }

  @NonNull
  public Double getTax() {
    return tax != null ? tax : 0.0;
  }

  @NonNull
  public List<OloTaxResult> getTaxes() {
    if (taxes == null) {
      taxes = new ArrayList<>();
    }
    return taxes;
  }

  @NonNull
  public Double getTotal() {
    return total != null ? total : 0.0;
  }

  /**
   * currentOrder must be non-null, because its ledger is read directly.
   */
  public Order mergeValidatedLedger(Order currentOrder) {
    Order.Builder orderBuilder = new Order.Builder().copy(currentOrder);
    // Starting the builder from the current ledger leaves every field except subtotal, tax and
    // total as copy sets them. A value missing from the response overwrites the old amount with
    // 0.0 rather than keeping it.
    Ledger updatedLedger = new Ledger.Builder()
        .copy(currentOrder.getLedger())
        .subtotal(getSubtotal())
        .tax(getTax())
        .total(getTotal())
        .build();
    orderBuilder.ledger(updatedLedger);
    return orderBuilder.build();
  }
}
