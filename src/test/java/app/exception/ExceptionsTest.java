/*
 * Checks that the app's exception types keep the message and cause they are built with.
 */
package app.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import errors.WrappedStateException;

import org.junit.Test;

public class ExceptionsTest {

    @Test
    public void exceptionsCarryMessageAndCause() {
        Throwable cause = new RuntimeException("root");
        ConnectFailureException connect = new ConnectFailureException("no route", cause);
        assertEquals("no route", connect.getMessage());
        assertSame(cause, connect.getCause());
        assertSame(cause, TimeoutFactory.create("slow", cause).getCause());
        // A null cause is passed through as null.
        assertNull(TimeoutFactory.create("slow", null).getCause());
        // The message comes from the third argument; the null first argument does not change the
        // message or the cause.
        IllegalStateException wrapped = new WrappedStateException(null, cause, "bad state");
        assertEquals("bad state", wrapped.getMessage());
        assertSame(cause, wrapped.getCause());
    }
}
