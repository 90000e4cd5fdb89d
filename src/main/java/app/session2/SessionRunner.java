/*
 * Runs one operation from a payload map, reporting through onSuccess or onError; the Continuation
 * makes execute suspend.
 */
package app.session2;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SessionRunner {

    Object execute(Map payload,
                   Function2 onSuccess,
                   Function2 onError,
                   Continuation continuation);

}
