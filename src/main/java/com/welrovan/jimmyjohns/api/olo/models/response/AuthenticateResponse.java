/*
 * Holds the OloLoginUser returned after authentication and hands it back unchanged, so the user
 * may be null.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import com.welrovan.jimmyjohns.api.olo.models.OloLoginUser;

public class AuthenticateResponse {
    private OloLoginUser user;

    public OloLoginUser getUser() {
        return user;
    }
}
