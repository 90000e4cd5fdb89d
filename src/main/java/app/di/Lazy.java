/*
 * Wraps a provider so that its get runs at most once and the result is cached. It uses
 * double-checked locking on volatile fields, and a private sentinel marks the unset state, so a
 * null result is cached too.
 */
package app.di;

import com.google.firebase.inject.Provider;

public class Lazy implements Provider {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider provider;
    private volatile Object value = UNINITIALIZED;

    public Lazy(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    value = result;
                    // Drops the provider after first use. It is never read again, because value no
                    // longer equals the sentinel.
                    provider = null;
                }
            }
        }

        return result;
    }
}
