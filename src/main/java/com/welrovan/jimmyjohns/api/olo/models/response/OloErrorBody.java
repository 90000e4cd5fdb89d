/*
 * Holds an error message and number from the API and turns them into a JimmyJohnsException of type
 * HTTP.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

import app.resources.AppContext;
import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

public class OloErrorBody {
    private String message;
    private Integer num;

    public OloErrorBody(String message, int num) {
        this.message = message;
        this.num = num;
    }

    @NonNull
    public String getMessage() {
        // A null or empty message falls back to the app's generic error string from
        // StringIds.genericErrorMessage.
        return StringUtils.defaultIfEmpty(message, AppContext.getStringById(StringIds.genericErrorMessage));
    }

    @NonNull
    public Integer getNum() {
        // A null num reads as 0.
        return (num != null) ? num : 0;
    }

    public JimmyJohnsException toJimmyJohnsException(Throwable throwable) {
        // The cause throwable is passed through unchanged, together with the defaulted message and
        // number.
        return new JimmyJohnsException(getMessage(), JimmyJohnsException.ErrorType.HTTP, throwable, getNum());
    }
}
