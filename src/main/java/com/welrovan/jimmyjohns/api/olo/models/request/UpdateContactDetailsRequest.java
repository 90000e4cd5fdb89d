/*
 * Immutable request body holding one contact details string, annotated required and set at
 * construction.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

public final class UpdateContactDetailsRequest {

    @NonNull
    private final String contactdetails;

    public UpdateContactDetailsRequest(@NonNull String contactdetails) {
        this.contactdetails = contactdetails;
    }
}
