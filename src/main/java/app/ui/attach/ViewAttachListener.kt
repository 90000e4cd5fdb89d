/*
 * Decides, for each view, whether the last BoundContent can be rebound to a new image request or
 * must be replaced. Reuse needs the attached flag, which a window attach sets only while a
 * callback exists and a reuse clears; reset drops the content and clears the callback on the main
 * thread.
 */
package app.ui.attach

import android.view.View
import app.config.ConfigDescriber
import coil3.request.ImageResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ViewAttachListener(private val view: View) : View.OnAttachStateChangeListener {
    private var content: BoundContent? = null

    private var job: Job? = null

    private var callback: AttachCallback? = null

    private var attached = false

    @Synchronized
    fun reset() {
        job?.cancel()
        // This runs at once when already on the main thread; setCallback(null) detaches the old
        // callback.
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            setCallback(null)
        }
        content = null
    }

    @Synchronized
    fun bindOrReuse(model: Deferred<ImageResult>): BoundContent {
        // We can re-use this content underneath if:
        //  - it exists
        //  - reuse is allowed
        //  - we're already attached to this view
        return if (this@ViewAttachListener.content != null && ConfigDescriber.isReuseAllowed() && attached) {
            attached = false // Enforce that each reuse happens only one time, per attach event

            this@ViewAttachListener.content!!
                .also { existingContent -> existingContent.bind(model) }
        } else {
            // Stops a pending reset from clearing the callback after the new content is made.
            job?.cancel()
            job = null
            BoundContent(view, model).also { this@ViewAttachListener.content = it }
        }
    }

    fun setCallback(callback: AttachCallback?) {
        // The old callback is detached before it is replaced.
        this.callback?.detach()
        this.callback = callback
    }

    override fun onViewAttachedToWindow(v: View) {
        callback?.let { cb ->
            attached = true
            cb.attach()
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        callback?.detach()
    }
}
