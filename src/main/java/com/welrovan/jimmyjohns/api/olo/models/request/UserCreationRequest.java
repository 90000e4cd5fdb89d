/*
 * Builds the account-creation payload by copying the first name, last name, email and unformatted
 * phone number out of a ContactInfo, along with the chosen password and an optional basket id.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;

public class UserCreationRequest {
    private String firstname, lastname, emailaddress, contactnumber, password, basketid;

    /**
     * basketId may be null; it is stored as given, while the contact fields are read from
     * contactInfo once at construction.
     */
    public UserCreationRequest(@NonNull ContactInfo contactInfo, @NonNull String password, @Nullable String basketId) {
        this.firstname = contactInfo.getFirstName();
        this.lastname = contactInfo.getLastName();
        this.emailaddress = contactInfo.getEmail();
        this.contactnumber = contactInfo.getUnformattedPhoneNumber();
        this.password = password;
        this.basketid = basketId;
    }
}
