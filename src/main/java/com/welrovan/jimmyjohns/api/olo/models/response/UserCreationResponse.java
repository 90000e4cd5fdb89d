/*
 * Holds the fields returned after creating a user and builds an internal Customer from them, with
 * every getter turning null into an empty string.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import org.apache.commons.lang3.StringUtils;

public class UserCreationResponse {
    private String authtoken, emailaddress, firstname, lastname, contactnumber;

    @NonNull
    public String getAuthtoken() {
        return StringUtils.defaultString(authtoken);
    }

    @NonNull
    public String getContactnumber() {
        return StringUtils.defaultString(contactnumber);
    }

    @NonNull
    public Customer getCustomer() {
        // The contact info uses the defaulted getters, so its fields are empty strings rather than
        // null.
        ContactInfo contactInfo = new ContactInfo.Builder()
                .firstName(getFirstname())
                .lastName(getLastname())
                .email(getEmailaddress())
                .phoneNumber(getContactnumber())
                .build();
        // Authentication depends on the raw token and is true only when the token is present and
        // non-empty; the token itself is passed as an empty string when it is null.
        return new Customer.Builder()
                .authToken(getAuthtoken())
                .isAuthenticated((authtoken != null) && !authtoken.isEmpty())
                .contactInfo(contactInfo)
                .build();
    }

    @NonNull
    public String getEmailaddress() {
        return StringUtils.defaultString(emailaddress);
    }

    @NonNull
    public String getFirstname() {
        return StringUtils.defaultString(firstname);
    }

    @NonNull
    public String getLastname() {
        return StringUtils.defaultString(lastname);
    }
}
