package app.pool;

/**
 * Guard to determine wether an object has been released
 */
public abstract class ReleaseGuard {

    /**
     * Create new ReleaseGuard
     */
    public static ReleaseGuard create() {
        return new ReleaseGuardImpl();
    }

    /**
     * With a private constructor only nested subclasses can exist, so create() is the only way to
     * get a guard.
     */
    private ReleaseGuard() {
    }

    /**
     * Package-private so that only code in app.pool can change the state.
     */
    abstract void setReleased(boolean released);

    /**
     * Throws Exception if object has been released
     */
    public abstract void throwIfReleased();

    /**
     * Implementation for ReleaseGuard
     */
    private static class ReleaseGuardImpl extends ReleaseGuard {

        /**
         * Volatile so that a release on one thread is seen by throwIfReleased on another.
         */
        private volatile boolean released;

        /**
         * This is used for setting release state.
         */
        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        /**
         * This function is used for checking whether an object has been released
         */
        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

}
