/*
 * Request body with a login, a password and a basket id, built only through the nested Builder
 * because the constructor is private. Each setter returns the builder for chaining, and any field
 * left unset stays null.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class AuthenticateRequest {

    private String login;
    private String password;
    private String basketid;

    private AuthenticateRequest(Builder builder) {
        login = builder.login;
        password = builder.password;
        basketid = builder.basketid;
    }

    public static final class Builder {
        private String login;
        private String password;
        private String basketid;

        public Builder() {
        }

        public Builder login(String val) {
            login = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder basketid(String val) {
            basketid = val;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder calls don't change this request.
         */
        public AuthenticateRequest build() {
            return new AuthenticateRequest(this);
        }
    }
}
