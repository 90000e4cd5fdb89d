/*
 * Gives every loyalty response a result, an error code and an error message, and decides success
 * by comparing the result with "success", ignoring case.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

import util.StringUtils;

/**
 * The loyalty API answers failures with HTTP 200 and result other than "success"; errorCode and
 * errorMessage then say why.
 */
public class BasePaytronixResponse {
    private static final String SUCCESS_RESULT = "success";

    private String result;
    private String errorCode;
    private String errorMessage;

    @NonNull
    public String getResult() {
        return StringUtils.nullToEmpty(result);
    }

    @NonNull
    public String getErrorCode() {
        return StringUtils.nullToEmpty(errorCode);
    }

    protected boolean resultIsUnsuccessful() {
        // A missing result reads as empty and so counts as a failure, while "SUCCESS" in any case
        // counts as success.
        return !SUCCESS_RESULT.equalsIgnoreCase(getResult());
    }

    public boolean isFailure() {
        return resultIsUnsuccessful();
    }

    @NonNull
    public JimmyJohnsException getException() {
        // The exception carries only the message, not the error code, and a new one is built on
        // every call.
        return new JimmyJohnsException(StringUtils.nullToEmpty(errorMessage), JimmyJohnsException.ErrorType.HTTP);
    }
}
