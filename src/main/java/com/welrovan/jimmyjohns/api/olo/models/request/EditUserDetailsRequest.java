/*
 * Copies first name, last name and email out of a ContactInfo once, at construction; the fields
 * have no getters, so the object is only ever read whole, as a request body.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;

public class EditUserDetailsRequest {

    private final String firstname;
    private final String lastname;
    private final String emailaddress;

    public EditUserDetailsRequest(@NonNull ContactInfo contactInfo) {
        this.firstname = contactInfo.getFirstName();
        this.lastname = contactInfo.getLastName();
        this.emailaddress = contactInfo.getEmail();
    }
}
