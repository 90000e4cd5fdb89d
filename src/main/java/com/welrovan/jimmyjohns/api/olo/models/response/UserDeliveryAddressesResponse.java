/*
 * Holds saved delivery addresses from the API and converts each one into an internal
 * DeliveryAddress in the same order.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.olo.models.OloDeliveryAddress;

import java.util.ArrayList;
import java.util.List;

public class UserDeliveryAddressesResponse {
    private List<OloDeliveryAddress> deliveryaddresses;

    @NonNull
    public List<OloDeliveryAddress> getDeliveryaddresses() {
        // Stored on first read, so the list is never null and later calls share it.
        if (deliveryaddresses == null) {
            deliveryaddresses = new ArrayList<>();
        }
        return deliveryaddresses;
    }

    @NonNull
    public List<DeliveryAddress> getInternalDeliveryAddresses() {
        // A new list is built on each call, and no addresses give an empty list.
        List<DeliveryAddress> deliveryAddresses = new ArrayList<>();
        for (OloDeliveryAddress oloDeliveryAddress : getDeliveryaddresses()) {
            deliveryAddresses.add(oloDeliveryAddress.getInternalDeliveryAddress());
        }
        return deliveryAddresses;
    }
}
