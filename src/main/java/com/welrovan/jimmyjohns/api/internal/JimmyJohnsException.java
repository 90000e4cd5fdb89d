/*
 * Unchecked exception carrying a display title, a message, an ErrorType category and an integer
 * error code. The constructors chain toward the five-argument one, leaving title and cause null
 * and the code 0 when not given. The getters turn missing values into fallbacks.
 */
package com.welrovan.jimmyjohns.api.internal;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.StringUtils;

public class JimmyJohnsException extends RuntimeException {

    private final String title;
    private final String message;
    private final ErrorType errorType;
    private final int errorCode;

    public enum ErrorType {
        UNKNOWN,
        NETWORK,
        HTTP;
    }

    @NonNull
    public ErrorType getErrorType() {
        // Falls back to UNKNOWN because any constructor taking an ErrorType will accept null.
        return errorType != null ? errorType : ErrorType.UNKNOWN;
    }

    @NonNull
    @Override
    public String getMessage() {
        return StringUtils.defaultString(message);
    }

    @NonNull
    public String getTitle() {
        // Both null and an empty title give "Oops!", unlike getMessage, which only replaces null
        // with an empty string.
        return StringUtils.defaultIfEmpty(title, "Oops!");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public JimmyJohnsException(String message) {
        this(message, ErrorType.UNKNOWN);
    }

    public JimmyJohnsException(String message, ErrorType errorType) {
        this(message, errorType, null);
    }

    public JimmyJohnsException(String message, ErrorType errorType, Throwable cause) {
        this(null, message, errorType, cause);
    }

    public JimmyJohnsException(String message, ErrorType errorType, Throwable cause, int errorCode) {
        this(null, message, errorType, cause, errorCode);
    }

    public JimmyJohnsException(String title, String message) {
        this(title, message, ErrorType.UNKNOWN);
    }

    public JimmyJohnsException(String title, String message, ErrorType errorType) {
        this(title, message, errorType, null);
    }

    public JimmyJohnsException(String title, String message, ErrorType errorType, Throwable cause) {
        this(title, message, errorType, cause, 0);
    }

    public JimmyJohnsException(String title, String message, ErrorType errorType, Throwable cause, int errorCode) {
        // The cause goes to the superclass so getCause and stack traces include it; getMessage is
        // overridden to read the field instead.
        super(message, cause);
        this.title = title;
        this.message = message;
        this.errorType = errorType;
        this.errorCode = errorCode;
    }
}
