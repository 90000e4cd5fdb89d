/*
 * Suspending, so callers must invoke it from a coroutine or another suspend function.
 */
package app.size

/** Resolves the [Size] an image is loaded at. */
interface SizeResolver {
    suspend fun size(): Size
}
