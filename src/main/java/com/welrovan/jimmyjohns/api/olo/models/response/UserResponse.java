/*
 * Read-only holder for a user's account details from a response: auth token, card suffix, email,
 * first and last name, and user GUID. Each getter passes its field through StringUtils.orEmpty to
 * match its @NonNull contract, so callers use the values without null checks.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import util.StringUtils;

public class UserResponse {

    private String authtoken;
    private String cardsuffix;
    private String emailaddress;
    private String firstname;
    private String lastname;
    private String userguid;


    @NonNull
    public String getAuthtoken() {
        return StringUtils.orEmpty(authtoken);
    }

    @NonNull
    public String getCardsuffix() {
        return StringUtils.orEmpty(cardsuffix);
    }

    @NonNull
    public String getEmailaddress() {
        return StringUtils.orEmpty(emailaddress);
    }

    @NonNull
    public String getFirstname() {
        return StringUtils.orEmpty(firstname);
    }

    @NonNull
    public String getLastname() {
        return StringUtils.orEmpty(lastname);
    }

    @NonNull
    public String getUserguid() {
        return StringUtils.orEmpty(userguid);
    }

}
