/*
 * Holds a per-product error from a batch add, with the message defaulting to empty and the product
 * id to 0.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import util.StringUtils;

public class OloBasketProductBatchError {
  private String message;
  private Long productid;

  @NonNull
  public String getMessage() {
    return StringUtils.orEmpty(message);
  }

  public Long getProductid() {
    return productid != null ? productid : 0L;
  }

}
