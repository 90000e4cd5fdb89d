/*
 * Holds the disclaimers from the API and converts each one into the internal Disclaimer type,
 * keeping their order.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.olo.models.OloDisclaimer;

import java.util.ArrayList;
import java.util.List;

public class DisclaimersResponse {
    private List<OloDisclaimer> disclaimers;

    @NonNull
    public List<OloDisclaimer> getDisclaimers() {
        // Stored on first access, so the list is never null and repeated calls share it.
        if (disclaimers == null) {
            disclaimers = new ArrayList<>();
        }
        return disclaimers;
    }

    @NonNull
    public List<Disclaimer> toInternalDisclaimers() {
        // A new list is built on each call, and an empty source gives an empty result.
        List<Disclaimer> disclaimers = new ArrayList<>();

        for (OloDisclaimer oloDisclaimer : getDisclaimers()) {
            disclaimers.add(oloDisclaimer.toInternalDisclaimer());
        }

        return disclaimers;
    }
}
