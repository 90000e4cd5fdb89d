/*
 * Wraps the contact details text and returns it with null replaced by an empty string.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.StringUtils;

public class ContactDetailsResponse {
    private String contactdetails;

    @NonNull
    public String getContactdetails() {
        return StringUtils.defaultString(contactdetails);
    }
}
