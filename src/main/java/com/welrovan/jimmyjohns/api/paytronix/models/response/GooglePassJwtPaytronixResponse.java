/*
 * Exposes the answer's jwt as an empty string rather than null when the answer has none.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.NonNull;

import util.StringUtils;

public class GooglePassJwtPaytronixResponse extends BasePaytronixResponse {

    private String jwt;

    @NonNull
    public String getJwt() {
        return StringUtils.nullToEmpty(jwt);
    }
}
