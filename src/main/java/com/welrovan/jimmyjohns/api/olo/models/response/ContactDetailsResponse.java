package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import ng.k_2;

public class ContactDetailsResponse {
    private String contactdetails;

    @NonNull
    public String getContactdetails() {
        // The raw field is null when the response omits it, but this getter is declared non-null.
        return k_2.b(contactdetails);
    }
}
