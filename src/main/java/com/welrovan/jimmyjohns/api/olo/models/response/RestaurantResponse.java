/*
 * Holds restaurants from the API and maps each one into an internal Store through toStore.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.api.olo.models.Restaurant;

import java.util.ArrayList;
import java.util.List;

public class RestaurantResponse {
    private List<Restaurant> restaurants;

    @NonNull
    public List<Restaurant> getRestaurants() {
        // Stored on first access, so the list is never null.
        if (this.restaurants == null) {
            this.restaurants = new ArrayList<>();
        }
        return this.restaurants;
    }

    @NonNull
    public List<Store> getStores() {
        // A new list in restaurant order is built on each call.
        List<Store> internal_stores = new ArrayList<>();
        for (Restaurant restaurant : getRestaurants()) {
            internal_stores.add(restaurant.toStore());
        }
        return internal_stores;
    }
}
