/*
 * Checks how RealViewSizeResolver turns a view's layout params and padding into a Size. A fixed
 * width gives its pixel value, less horizontal padding when asked, and WRAP_CONTENT gives
 * Dimension.Original. A view with no fixed size suspends until a pre-draw arrives after real
 * layout.
 */
package app.size

import android.view.View
import android.view.ViewGroup.LayoutParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewSizeResolverTest {
    private fun view(width: Int, height: Int) = View(RuntimeEnvironment.getApplication()).apply {
        layoutParams = LayoutParams(width, height)
        setPadding(16, 0, 16, 0)
    }

    @Test
    fun layoutParamsGiveTheSizeLessPaddingAndWrapContentTheOriginal() = runBlocking {
        val v = view(200, LayoutParams.WRAP_CONTENT)
        // Width 200 less 16 px of padding on each side is 200 − 32 = 168; with false the full 200
        // is kept.
        assertEquals(Size(Dimension.Pixels(PixelValue(168)), Dimension.Original),
            RealViewSizeResolver(v, true).size())
        assertEquals(Size(Dimension.Pixels(PixelValue(200)), Dimension.Original),
            RealViewSizeResolver(v, false).size())
        assertTrue(isOriginal(RealSizeResolver(Size.ORIGINAL).size()))
        assertFalse(isOriginal(sizeOf(1, 1)))
    }

    @Test
    fun unmeasuredViewWaitsForItsFirstLayout() {
        val v = view(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Dispatchers.Unconfined runs the resolver on this thread up to its first suspension, so
        // it is already waiting before any pre-draw is dispatched.
        val size = GlobalScope.async(Dispatchers.Unconfined) { RealViewSizeResolver(v, true).size() }
        v.viewTreeObserver.dispatchOnPreDraw()
        // Before layout the view still has zero size, so this pre-draw must not complete the
        // result.
        assertFalse(size.isCompleted)
        v.layout(0, 0, 100, 50)
        v.viewTreeObserver.dispatchOnPreDraw()
        // After layout at 100×50 the width is 100 − 16 − 16 = 68, and the height stays 50 because
        // there is no vertical padding.
        assertEquals(sizeOf(68, 50), size.getCompleted())
        // A further pre-draw after the result is delivered must not fail.
        v.viewTreeObserver.dispatchOnPreDraw()
    }
}
