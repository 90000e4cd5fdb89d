/*
 * Suspending load from SessionConfigs, plus an enabled check and nullable flag, count and ratio
 * values.
 */
package app.session2;

import kotlin.coroutines.Continuation;

public interface SessionSettings {

    Object load(SessionConfigs request, Continuation continuation);

    boolean isEnabled();

    Boolean getFlag();

    Integer getCount();

    Double getRatio();

}
