/*
 * Converts one favourite product and its chosen options into the app's FaveItem. A null choice
 * list, name, product id or quantity reads as an empty list, an empty string, 0 or 0. Each choice
 * is converted to a FaveOption in list order.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.customer.FaveItem;
import com.welrovan.jimmyjohns.api.internal.customer.FaveOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.StringUtils;

public class OloFaveProduct {

  private List<OloFaveProductChoice> choices;
  private String name;
  private Long productid;
  private Integer quantity;

  @NonNull
  private List<FaveOption> getSelectedFaveOptions() {
    List<FaveOption> faveOptions = new ArrayList<>();
    for (OloFaveProductChoice oloChoice : getChoices()) {
      FaveOption faveOption = oloChoice.toInternalFaveOption();
      faveOptions.add(faveOption);
    }
    return faveOptions;
  }

  @NonNull
  public List<OloFaveProductChoice> getChoices() {
    return choices == null ? new ArrayList<>() : choices;
  }

  @NonNull
  public String getName() {
    return StringUtils.nullToEmpty(name);
  }

  public long getProductid() {
    if (productid != null) {
      return productid;
    }
    return 0L;
  }

  @NonNull
  public Integer getQuantity() {
    if (quantity != null) {
      return quantity;
    }
    return 0;
  }

  /**
   * The product id as text is the key looked up in productIdsToItemIds: product id 42 gives key
   * "42", and a product with no entry passes null as its item ids.
   */
  @NonNull
  public FaveItem toInternalFaveItem(@NonNull Map<String, List<String>> productIdsToItemIds) {

    return new FaveItem(
        String.valueOf(getProductid()),
        getName(),
        getQuantity(),
        getSelectedFaveOptions(),
        productIdsToItemIds.get(String.valueOf(getProductid())));
  }
}
