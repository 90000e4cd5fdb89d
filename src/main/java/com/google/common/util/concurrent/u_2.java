/*
 * Static helpers around AbstractFuture and the current thread. Two forward blocking gets, one with
 * and one without a timeout. One re-sets the thread's interrupt flag. Two inspect a throwable: one
 * re-interrupts the thread for an InterruptedException, the other rethrows an Error.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class u_2 {
    static Object a(AbstractFuture future) throws InterruptedException, ExecutionException {
        return future.get();
    }

    static Object b(AbstractFuture future, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    static void c() {
        Thread.currentThread().interrupt();
    }

    static void d(Throwable t) {
        com.google.common.base.Preconditions.checkNotNull(t);
        if (t instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Null is rejected first; any non-Error throwable returns normally.
     */
    static void e(Throwable t) {
        com.google.common.base.Preconditions.checkNotNull(t);
        if (t instanceof Error) {
            // A StackOverflowError is swallowed; any other Error is rethrown.
            if (t instanceof StackOverflowError) {
                return;
            }
            throw (Error) t;
        }
    }
}
