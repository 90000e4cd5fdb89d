/*
 * Wraps a user's list of favorite baskets and converts it into internal Fave objects. Each basket
 * does its own conversion, and every basket gets the same menu product id map.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.olo.models.OloFaveBasket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserFaveBasketsResponse {
    @Nullable
    private List<OloFaveBasket> faves;

    @NonNull
    public List<OloFaveBasket> getFaves() {
        // A null list yields a new empty list on every call. That list is not stored, so anything
        // added to it never reaches this response.
        List<OloFaveBasket> faves = this.faves;
        return faves == null ? new ArrayList<>() : faves;
    }

    @NonNull
    public List<Fave> getInternalFaves(@NonNull Map<String, List<String>> menuProductIds) {
        List<Fave> internalFaves = new ArrayList<>();
        for (OloFaveBasket basket : getFaves()) {
            internalFaves.add(basket.toInternalFave(menuProductIds));
        }
        return internalFaves;
    }
}
