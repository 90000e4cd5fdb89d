/*
 * ViewSizeResolver turns a view into a target Size. Each dimension comes from its layout param, or
 * else from the measured size, with padding optionally subtracted. If either dimension cannot be
 * resolved yet, size() suspends and registers a pre-draw listener. The listener resumes with the
 * first complete size, and it is removed on success or on cancellation.
 */
package app.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnPreDrawListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [SizeResolver] that resolves the size of an Android [View]. */
interface ViewSizeResolver : SizeResolver {

    /** The [View] associated with this size resolver. */
    val view: View

    /** If true, the [view]'s padding is subtracted from the resolved [Size]. */
    val subtractPadding: Boolean

    private fun getWidth(): Dimension? {
        val layoutParams = view.layoutParams
        val paddingX = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
        // Missing layout params count as MATCH_PARENT, which is negative, so getDimension falls
        // through to the measured width.
        return getDimension(
            layoutParamSize = layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.width,
            paddingSize = paddingX
        )
    }

    private fun getHeight(): Dimension? {
        val layoutParams = view.layoutParams
        val paddingY = if (subtractPadding) view.paddingTop + view.paddingBottom else 0
        return getDimension(
            layoutParamSize = layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.height,
            paddingSize = paddingY
        )
    }

    private fun getSize(): Size? {
        // Both dimensions must resolve; if either is null, the whole size is null, which sends
        // size() into waiting.
        val width = getWidth() ?: return null
        val height = getHeight() ?: return null
        return Size(width, height)
    }

    private fun removePreDrawListener(treeObserver: ViewTreeObserver, listener: OnPreDrawListener) {
        // The observer captured at registration may have died, for example after reattachment; in
        // that case removal goes to the view's current observer.
        if (treeObserver.isAlive) {
            treeObserver.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    private fun getDimension(
        layoutParamSize: Int,
        viewSize: Int,
        paddingSize: Int
    ): Dimension? {
        // WRAP_CONTENT maps to Original whatever the padding is.
        if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Original
        }
        // For example, a layout width of 300 with padding 20 gives 280 pixels; MATCH_PARENT minus
        // padding is not positive, so it drops to the measured size.
        val targetLayoutSize = layoutParamSize - paddingSize
        if (targetLayoutSize > 0) {
            return Dimension.Pixels(PixelValue(targetLayoutSize))
        }
        // Before layout the view width is 0, so 0 minus padding is not positive and null is
        // returned.
        val targetViewSize = viewSize - paddingSize
        if (targetViewSize > 0) {
            return Dimension.Pixels(PixelValue(targetViewSize))
        }
        return null
    }

    override suspend fun size(): Size {
        // If the size is already known, it returns at once and no listener is registered.
        val resolvedSize = getSize()
        if (resolvedSize != null) {
            return resolvedSize
        }

        // Wait until the view has been measured.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = object : OnPreDrawListener {

                // This flag keeps the continuation from being resumed twice if onPreDraw runs
                // again before the removal takes effect.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val currentSize = getSize()
                    if (currentSize != null) {
                        removePreDrawListener(viewTreeObserver, this)

                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(currentSize)
                        }
                    }
                    // Returning true lets the current draw pass go ahead instead of cancelling it.
                    return true
                }
            }
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Cancelling removes the listener so it does not keep firing on the view tree or hold
            // the continuation.
            continuation.invokeOnCancellation {
                removePreDrawListener(viewTreeObserver, preDrawListener)
            }
        }
    }
}
