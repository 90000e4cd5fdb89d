/*
 * Session flag values plus a suspending reset; the boxed getters may return null.
 */
package app.session2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface SessionFlags {

    Duration getTimeout();

    Object reset(Continuation continuation);

    Double getRatio();

    Boolean isEnabledFlag();

    /**
     * Default implementations for the interface's methods.
     */
    abstract class Defaults {

        /**
         * No-op default for reset: it ignores both arguments and completes at once with Unit.
         */
        public static Object defaultReset(SessionFlags config, Continuation continuation) {
            return Unit.INSTANCE;
        }

    }

}
