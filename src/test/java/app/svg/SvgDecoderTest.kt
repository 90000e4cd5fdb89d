/*
 * Decodes SVG text through SvgDecoder and reads pixels from the resulting bitmap. Native graphics
 * mode makes Robolectric actually rasterize the drawing. The helper wraps the markup in an
 * in-memory okio source and asks for the original size. It then runs the suspending decode under
 * runBlocking and unwraps the bitmap.
 */
package app.svg

import android.graphics.Color
import coil3.BitmapImage
import coil3.decode.ImageSource
import coil3.request.Options
import coil3.size.Size
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.FileSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SvgDecoderTest {
    private fun decode(svg: String, scaleToDensity: Boolean) = runBlocking {
        val source = ImageSource(Buffer().writeUtf8(svg), FileSystem.SYSTEM)
        val options = Options(RuntimeEnvironment.getApplication(), Size.ORIGINAL)
        (SvgDecoder(source, options, true, true, scaleToDensity).decode().image as BitmapImage).bitmap
    }

    @Test
    fun svgIsDrawnIntoItsBitmap() {
        val bitmap = decode("""<svg xmlns="http://www.w3.org/2000/svg" width="10" height="10" viewBox="0 0 10 10"><rect width="10" height="10" fill="#ff0000"/></svg>""", false)
        assertEquals(Color.RED, bitmap.getPixel(5, 5))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun densityScaledSvgWithoutViewBoxFillsItsBitmap() {
        val bitmap = decode("""<svg xmlns="http://www.w3.org/2000/svg" width="10" height="10"><rect width="10" height="10" fill="#ff0000"/></svg>""", true)
        // xhdpi has density 2, so the 10 by 10 image becomes 20 by 20. The point (15, 15) lies
        // outside the unscaled square, so red there shows the drawing grew along with the bitmap.
        assertEquals(Color.RED, bitmap.getPixel(15, 15))
    }
}
