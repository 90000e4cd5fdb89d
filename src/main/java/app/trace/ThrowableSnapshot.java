/*
 * Copies a throwable and its cause chain into snapshots with final fields, passing each stack
 * trace through a StackTraceFilter.
 */
package app.trace;

import java.util.Stack;

public class ThrowableSnapshot {
    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableSnapshot cause;

    private ThrowableSnapshot(String message, String className, StackTraceElement[] stackTrace, ThrowableSnapshot cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    public static ThrowableSnapshot from(Throwable throwable, StackTraceFilter filter) {
        // The chain is pushed onto a stack so that the deepest cause is built first and each outer
        // snapshot can link to it. The outermost snapshot is returned, or null when the throwable
        // is null.
        Stack<Throwable> throwables = new Stack<>();
        while (throwable != null) {
            throwables.push(throwable);
            throwable = throwable.getCause();
        }
        ThrowableSnapshot cause = null;
        while (!throwables.isEmpty()) {
            Throwable top = throwables.pop();
            cause = new ThrowableSnapshot(top.getLocalizedMessage(), top.getClass().getName(),
                    filter.filter(top.getStackTrace()), cause);
        }
        return cause;
    }
}
