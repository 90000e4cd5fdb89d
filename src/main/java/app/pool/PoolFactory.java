package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory to construct pools for the given poolable object.
 */
public abstract class PoolFactory {

    /**
     * Shared by every pool built without a resetter. It holds no state, so one instance serves all
     * of them.
     */
    private static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object object) {
        }
    };

    private static Pools.Pool wrapWithDefaultResetter(Pools.Pool pool, Factory factory) {
        return buildPool(pool, factory, defaultResetter());
    }

    private static Pools.Pool buildPool(Pools.Pool pool, Factory factory, Resetter resetter) {
        return new ConfiguredPool(pool, factory, resetter);
    }

    /**
     * Return a Resetter that does not modify poolable object when it is returned to the pool.
     */
    private static Resetter defaultResetter() {
        return NO_OP_RESETTER;
    }

    /**
     * Obtain a new Pool with the specified size.
     */
    public static Pools.Pool createPool(int size, Factory factory) {
        // SynchronizedPool keeps at most size idle objects. Acquire still creates new ones once
        // the pool is empty, so size caps how many are retained, not how many exist.
        return wrapWithDefaultResetter(new Pools.SynchronizedPool(size), factory);
    }

    /**
     * Obtain a new Pool of Java Lists with a size of 20.
     */
    public static Pools.Pool createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * Obtain a new Pool of Java Lists with the specified size; lists are cleared on release.
     */
    public static Pools.Pool createListPool(int size) {
        // Each released list is cleared before it goes back, so every acquire returns an empty
        // list.
        return buildPool(new Pools.SynchronizedPool(size), new Factory() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter() {
            @Override
            public void reset(Object object) {
                clearList((List) object);
            }

            private void clearList(List list) {
                list.clear();
            }
        });
    }

    /**
     * This embodies functionality that handles and restores an object's state for pooling.
     */
    public interface Resetter {
        public void reset(Object object);
    }

    public interface Poolable {
        public ReleaseGuard getGuard();
    }


    /**
     * This is a wrapper pool which configures a given pool
     * with factory and resetter functionalities.
     */
    private final static class ConfiguredPool implements Pools.Pool {

        /**
         * The delegate only stores idle objects; creation, reset and guard handling happen in this
         * wrapper.
         */
        private final Pools.Pool delegate;

        private final Factory factory;

        private final Resetter resetter;

        ConfiguredPool(Pools.Pool delegate, Factory factory, Resetter resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            // The delegate returns null when no idle object is left, and the factory then makes a
            // new one.
            Object result = this.delegate.acquire();
            if (result == null) {
                result = this.factory.create();
                // Checked first so the class name string is only built when verbose logging is on
                // for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Clearing the guard lets a reused object pass throwIfReleased again.
            if (result instanceof Poolable) {
                ((Poolable) result).getGuard().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(Object poolObject) {
            // The guard and reset run before the delegate call, so they still happen when the
            // delegate is full and drops the object.
            if (poolObject instanceof Poolable) {
                ((Poolable) poolObject).getGuard().setReleased(true);
            }
            this.resetter.reset(poolObject);
            // Returns false when the pool is full. The androidx pools throw IllegalStateException
            // for an object they already hold.
            return this.delegate.release(poolObject);
        }
    }

    /**
     * This is for managing creation of new PoolObject.
     */
    public interface Factory {
        /**
         * Creates a new instance.
         */
        public Object create();
    }

}
