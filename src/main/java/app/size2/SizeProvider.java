/*
 * Shaped as a Kotlin suspend function seen from Java: it takes a Continuation and returns Object.
 */
package app.size2;

import kotlin.coroutines.Continuation;

public interface SizeProvider {
    Object size(Continuation continuation);
}
