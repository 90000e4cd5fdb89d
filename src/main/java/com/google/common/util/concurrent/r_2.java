package com.google.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Holds the static executor helpers; c() wraps a delegate so that a rejected submission fails a
 * future.
 */
public abstract class r_2 {

    public static Executor b() {
        return DirectExecutor.INSTANCE;
    }

    /**
     * Returns an {@link Executor} that wraps {@code delegate} so that any
     * {@link RejectedExecutionException} thrown when submitting work to {@code delegate}
     * is set on {@code future}.
     */
    static Executor c(
            final Executor delegate, final AbstractFuture future) {
        com.google.common.base.Preconditions.checkNotNull(delegate);
        com.google.common.base.Preconditions.checkNotNull(future);
        // The executor from b() is returned unwrapped; only other delegates get the
        // rejection-forwarding wrapper.
        if (delegate == b()) {
            return delegate;
        }
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                try {
                    delegate.execute(command);
                } catch (RejectedExecutionException e) {
                    future.setException(e);
                }
            }
        };
    }
}
