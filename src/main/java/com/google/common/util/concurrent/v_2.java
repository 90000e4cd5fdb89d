/*
 * A future that callers complete from outside: a static factory creates it, and the three setters
 * are public overrides that delegate to the inherited AbstractFuture completion logic.
 */
package com.google.common.util.concurrent;

public final class v_2 extends AbstractFuture.TrustedFuture {

    private v_2() {}

    public static v_2 q() {
        return new v_2();
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture future) {
        return super.setFuture(future);
    }
}
