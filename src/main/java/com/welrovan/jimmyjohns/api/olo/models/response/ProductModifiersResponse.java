/*
 * Converts a product's option groups into Customization objects, passing each group the
 * disclaimers it may attach.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.olo.models.OloOptionGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductModifiersResponse {
    List<OloOptionGroup> optiongroups;

    public List<OloOptionGroup> getOptiongroups() {
        // The empty fallback is Collections.emptyList(), which is immutable and is not stored in
        // the field.
        return optiongroups == null ? Collections.emptyList() : optiongroups;
    }

    @NonNull
    public List<Customization> toCustomizations() {
        // Same as passing null, so the groups are converted with no disclaimers.
        return toCustomizations(null);
    }

    @NonNull
    public List<Customization> toCustomizations(DisclaimersResponse disclaimersResponse) {
        // Disclaimers are converted once, and the same list is handed to every group.
        List<Disclaimer> disclaimers = disclaimersResponse != null ? disclaimersResponse.toInternalDisclaimers() : new ArrayList<>();
        List<Customization> customizations = new ArrayList<>();

        for (OloOptionGroup oloOptionGroup : getOptiongroups()) {
            customizations.add(oloOptionGroup.toCustomization(disclaimers));
        }

        return customizations;
    }
}
