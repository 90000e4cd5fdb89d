/*
 * Carries the basket and the per-product errors from a batch add, replacing missing values with
 * empty ones so callers never receive null.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.olo.models.OloBasket;
import com.welrovan.jimmyjohns.api.olo.models.OloBasketProductBatchError;

import java.util.ArrayList;
import java.util.List;

public class BatchProductsResponse {
    private OloBasket basket;
    private List<OloBasketProductBatchError> errors;

    @NonNull
    public OloBasket getBasket() {
        // A missing basket yields a fresh OloBasket on every call and is not stored, so changes
        // made to it are lost.
        return (basket != null) ? basket : new OloBasket();
    }

    @NonNull
    public List<OloBasketProductBatchError> getErrors() {
        // The empty list is stored, so later calls share the same list.
        if (errors == null) {
            errors = new ArrayList<>();
        }
        return errors;
    }
}
