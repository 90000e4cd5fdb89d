/*
 * Pairs a view with its pending Coil image job; @Volatile makes bind's replacement visible to
 * other threads at once.
 */
package app.ui.attach

import android.view.View
import coil3.request.ImageResult
import kotlinx.coroutines.Deferred

/** The image request currently bound to [view]; a reused content takes the new request's job. */
class BoundContent(val view: View, @Volatile var job: Deferred<ImageResult>) {
    fun bind(model: Deferred<ImageResult>) {
        job = model
    }
}
