/*
 * Holds a JimmyJohnsException; getError returns the same instance that was passed to the
 * constructor.
 */
package com.welrovan.jimmyjohns.events;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

public class NonBlockingErrorEvent {
    private final JimmyJohnsException exception;

    public NonBlockingErrorEvent(@NonNull JimmyJohnsException exception) {
        this.exception = exception;
    }

    @NonNull
    public JimmyJohnsException getError() {
        return this.exception;
    }
}
