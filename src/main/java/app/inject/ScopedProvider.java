package app.inject;

/**
 * A {@link Provider} which caches the value returned from a delegate. This class is thread safe.
 */
public final class ScopedProvider implements Provider {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider delegate;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a scoped provider backed by a delegate.
     *
     * @param delegate the provider the scoped provider will resolve the value from
     * @return the scoped provider
     * @throws NullPointerException     if delegate is null
     */
    public static Provider of(Provider delegate) {
        Preconditions.requireNonNull(delegate);
        // An existing ScopedProvider is returned as is rather than wrapped in a second cache.
        return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider(delegate);
    }

    /**
     * Checks that the scoped instance is either still uninitialized or the very same object as the
     * one just provided; otherwise the delegate was invoked recursively, most likely because of a
     * circular dependency.
     */
    private static Object resolve(Object scopedInstance, Object providedInstance) {
        // The UNINITIALIZED sentinel, not null, marks the empty state, so a null from the delegate
        // is cached too.
        if (scopedInstance != UNINITIALIZED && scopedInstance != providedInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + scopedInstance
                            + " & "
                            + providedInstance
                            + ". This is likely due to a circular dependency.");
        }

        return providedInstance;
    }

    @Override
    public Object get() {
        Object result = instance;

        // Double-checked locking: once set, the volatile read skips the lock. The second read
        // inside the lock stops two threads from both calling the delegate.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;

                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // instance is read again because delegate.get() may have re-entered get() on
                    // this thread (the lock is reentrant) and already stored a value.
                    instance = resolve(instance, result);

                    // Null out the reference to the delegate since it will never be called again.
                    delegate = null;
                }
            }
        }

        return result;
    }
}
