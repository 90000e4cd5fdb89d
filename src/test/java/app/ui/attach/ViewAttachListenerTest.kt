/*
 * Checks ViewAttachListener for a single view. bindOrReuse returns a holder for a job, and once
 * the view attaches while a callback is set, the next call reuses the previous holder with the new
 * job. Later calls get fresh holders again. Callbacks hear detach when replaced, when the view
 * detaches and on reset, and hear attach only while set.
 */
package app.ui.attach

import android.view.View
import coil3.request.ImageResult
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewAttachListenerTest {
    private val view = View(RuntimeEnvironment.getApplication())
    private val listener = ViewAttachListener(view)

    private class Callback : AttachCallback {
        val calls = mutableListOf<String>()
        override fun attach() { calls += "attach" }
        override fun detach() { calls += "detach" }
    }

    private fun job() = CompletableDeferred<ImageResult>()

    @Test
    fun contentIsReusedOnceAfterEachAttachWithACallback() {
        val first = listener.bindOrReuse(job())
        listener.onViewAttachedToWindow(view)
        val second = listener.bindOrReuse(job())
        // The view attached with no callback set, so the earlier holder is not reused.
        assertNotSame(first, second)

        val callback = Callback()
        listener.setCallback(callback)
        // Attaching with a callback set notifies it and marks the last holder for reuse.
        listener.onViewAttachedToWindow(view)
        val next = job()
        assertSame(second, listener.bindOrReuse(next))
        // Reuse keeps the holder but points it at the new job.
        assertSame(next, second.job)
        // Reuse happens once per attach; the following call gets a new holder.
        assertNotSame(second, listener.bindOrReuse(job()))
        assertEquals(listOf("attach"), callback.calls)
    }

    @Test
    fun callbacksAreDetachedWhenReplacedDetachedOrReset() {
        val old = Callback()
        val new = Callback()
        listener.setCallback(old)
        listener.setCallback(new)
        listener.onViewDetachedFromWindow(view)
        // reset sends detach to the current callback and clears it, so the attach below reaches no
        // callback.
        listener.reset()
        assertEquals(listOf("detach"), old.calls)
        assertEquals(listOf("detach", "detach"), new.calls)
        listener.onViewAttachedToWindow(view)
        assertEquals(listOf("detach", "detach"), new.calls)
    }
}
