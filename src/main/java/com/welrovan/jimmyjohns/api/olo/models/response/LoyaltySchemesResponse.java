/*
 * Holds the loyalty schemes and replaces a missing list with an empty one that is stored on first
 * read, so getSchemes never returns null.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.olo.models.OloLoyaltyScheme;

import java.util.ArrayList;
import java.util.List;

public class LoyaltySchemesResponse {
    @Nullable private List<OloLoyaltyScheme> schemes;

    @NonNull
    public List<OloLoyaltyScheme> getSchemes() {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        return schemes;
    }
}
