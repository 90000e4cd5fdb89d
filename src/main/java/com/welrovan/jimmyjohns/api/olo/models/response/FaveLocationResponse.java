/*
 * Holds the favourite locations list and creates and stores an empty list the first time it is
 * read while unset, so callers never get null.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import com.welrovan.jimmyjohns.api.olo.models.OloFaveLocation;

import java.util.ArrayList;
import java.util.List;

public class FaveLocationResponse {
    private List<OloFaveLocation> favelocations;

    public List<OloFaveLocation> getFavelocations() {
        if (favelocations != null) {
            return favelocations;
        }
        favelocations = new ArrayList<>();
        return favelocations;
    }
}
