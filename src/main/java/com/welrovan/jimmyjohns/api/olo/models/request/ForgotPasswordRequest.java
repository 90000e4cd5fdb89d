/*
 * Request body carrying the email address for a password reset request.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class ForgotPasswordRequest {

    private String emailaddress;

    public ForgotPasswordRequest(String emailAddress) {
        this.emailaddress = emailAddress;
    }

}
