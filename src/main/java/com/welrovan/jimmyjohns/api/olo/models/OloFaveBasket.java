/*
 * Converts a saved favourite basket into the app's Fave, converting each product in order and
 * passing along a map from product id to item ids. A null id, name or product list reads as 0L, an
 * empty string or a fresh empty list; the empty list is not stored, so anything added to it is
 * lost.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.customer.FaveItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.StringUtils;

public class OloFaveBasket {

  private Long id;
  private String name;
  private List<OloFaveProduct> products;

  public Long getId() {
    if (id != null) {
      return id;
    }
    return 0L;
  }

  @NonNull
  public String getName() {
    return StringUtils.nullToEmpty(name);
  }

  @NonNull
  public List<OloFaveProduct> getProducts() {
    return products == null ? new ArrayList<>() : products;
  }

  @NonNull
  public Fave toInternalFave(@NonNull Map<String, List<String>> productIdsToItemIds) {
    List<FaveItem> faveItems = new ArrayList<>();
    for (OloFaveProduct product : getProducts()) {
      FaveItem faveItem = product.toInternalFaveItem(productIdsToItemIds);
      faveItems.add(faveItem);
    }

    String faveName = getName();

    // A name of exactly 24 characters contained in a longer first item name is treated as
    // truncated and gets a trailing ellipsis.
    if (!faveItems.isEmpty()
      && faveName.length() == 24
      && faveItems.get(0).getName().length() > 24
      && faveItems.get(0).getName().contains(getName())) {
      faveName += "\u2026";
    }

    // The id becomes text through String.valueOf, so an absent id gives "0".
    return new Fave(String.valueOf(getId()), faveName, faveItems);
  }
}
