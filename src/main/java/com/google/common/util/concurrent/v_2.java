package com.google.common.util.concurrent;

/**
 * Each override only delegates to the superclass.
 */
public final class v_2 extends a_2.f_2 {

    /**
     * Instances come only from q().
     */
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
    public boolean setFuture(p_2 future) {
        return super.setFuture(future);
    }
}
