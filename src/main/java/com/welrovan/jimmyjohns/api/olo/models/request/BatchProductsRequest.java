/*
 * Request body wrapping a list of batch products.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.olo.models.OloBatchProduct;

import java.util.ArrayList;
import java.util.List;

public class BatchProductsRequest {

    private List<OloBatchProduct> products;

    public BatchProductsRequest(List<OloBatchProduct> products) {
        this.products = products;
    }

    /**
     * Swaps a null list for a new empty one and keeps it, so later calls return that same list.
     */
    public @NonNull List<OloBatchProduct> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
        }

        return products;
    }
}
