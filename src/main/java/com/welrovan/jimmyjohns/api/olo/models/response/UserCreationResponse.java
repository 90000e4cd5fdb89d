package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import ng.k_2;

public class UserCreationResponse {
    private String authtoken, emailaddress, firstname, lastname, contactnumber;

    @NonNull
    public String getAuthtoken() {
        return k_2.b(authtoken);
    }

    @NonNull
    public String getContactnumber() {
        return k_2.b(contactnumber);
    }

    @NonNull
    public Customer getCustomer() {
        ContactInfo contactInfo = new ContactInfo.Builder()
                .firstName(getFirstname())
                .lastName(getLastname())
                .email(getEmailaddress())
                .phoneNumber(getContactnumber())
                .build();
        return new Customer.Builder()
                .authToken(getAuthtoken())
                .isAuthenticated((authtoken != null) && !authtoken.isEmpty())
                .contactInfo(contactInfo)
                .build();
    }

    @NonNull
    public String getEmailaddress() {
        return k_2.b(emailaddress);
    }

    @NonNull
    public String getFirstname() {
        return k_2.b(firstname);
    }

    @NonNull
    public String getLastname() {
        return k_2.b(lastname);
    }
}
