/*
 * Holds a logged-in user's auth token, email and names. Each getter returns an empty string in
 * place of a null field, so callers never receive null.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import util.StringUtils;

public class OloLoginUser {
    private String authtoken;
    private String emailaddress;
    private String firstname;
    private String lastname;

    @NonNull
    public String getAuthtoken() {
        return StringUtils.orEmpty(authtoken);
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
}
