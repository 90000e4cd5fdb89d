/*
 * Decodes SVG data for the Coil image loader by parsing it with AndroidSVG and rendering it as a
 * picture at a computed size. Factory.create returns a decoder only when the fetch result's MIME
 * type is image/svg+xml, or when its bytes start with '<' and contain '<svg'. Otherwise it returns
 * null, so Coil tries other decoders. decode takes the intrinsic size from the view box or from
 * the document dimensions, optionally scales it by display density, and fits it to the request. It
 * then renders with width and height forced to 100%, and converts the picture to a bitmap when
 * cropping is enabled.
 */
package app.svg

import android.graphics.drawable.PictureDrawable
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.request.maxBitmapSize
import coil3.size.isOriginal
import coil3.toBitmap
import com.caverock.androidsvg.SVG
import kotlinx.coroutines.runInterruptible
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import okio.ByteString.Companion.encodeUtf8

class SvgDecoder(
    private val source: ImageSource,
    private val options: Options,
    private val useViewBox: Boolean,
    private val useCrop: Boolean,
    private val scaleToDensity: Boolean,
) : Decoder {

    override suspend fun decode(): DecodeResult {
        return runInterruptible(EmptyCoroutineContext) {
            // use closes the stream once parsing finishes; every later step works only on the
            // parsed SVG object.
            val svg = source.source().use { sources -> SVG.getFromInputStream(sources.inputStream()) }

            val viewBox = svg.documentViewBox
            var srcWidth: Float
            var srcHeight: Float
            if (useViewBox && viewBox != null) {
                srcWidth = viewBox.width()
                srcHeight = viewBox.height()
            } else {
                srcWidth = svg.documentWidth
                srcHeight = svg.documentHeight
            }

            // Density scaling applies only to original-size requests; for example, a width of 24
            // at density 3 becomes 72 px. Zero or negative sizes stay unscaled, so the 512
            // fallback below still applies to them.
            if (scaleToDensity && options.size.isOriginal) {
                val scale = options.context.resources.displayMetrics.density
                if (srcWidth > 0f) {
                    srcWidth *= scale
                }
                if (srcHeight > 0f) {
                    srcHeight *= scale
                }
            }

            // Unknown intrinsic dimensions fall back to 512px.
            val requestedSize = DecodeUtils.computeDstSize(
                if (srcWidth > 0f) srcWidth.roundToInt() else 512,
                if (srcHeight > 0f) srcHeight.roundToInt() else 512,
                options.size,
                options.scale,
                options.maxBitmapSize
            )
            var dstWidth = requestedSize.first
            var dstHeight = requestedSize.second

            if (srcWidth > 0f && srcHeight > 0f) {
                // Refits the source size while keeping its aspect ratio: a 100x50 source fitted
                // into 200x200 with Scale.FIT gets multiplier min(2, 4) = 2, giving 200x100.
                val scale = DecodeUtils.computeSizeMultiplier(
                    srcWidth, srcHeight,
                    dstWidth.toFloat(), dstHeight.toFloat(),
                    options.scale
                )
                dstWidth = (scale * srcWidth).toInt()
                dstHeight = (scale * srcHeight).toInt()

                // Set viewbox if not present
                if (viewBox == null) {
                    // Setting a view box from the document size lets the drawing scale to the
                    // render size once width and height become 100% below.
                    svg.setDocumentViewBox(0f, 0f, svg.documentWidth, svg.documentHeight)
                }
            }

            svg.setDocumentWidth("100%")
            svg.setDocumentHeight("100%")

            val imgResult = PictureDrawable(svg.renderToPicture(dstWidth, dstHeight)).apply { setBounds(0, 0, dstWidth, dstHeight) }.asImage()
            val drawable = if (useCrop) {
                imgResult.toBitmap().asImage()
            } else {
                imgResult
            }

            // The second argument marks the result as sampled exactly when useCrop converted it to
            // a bitmap.
            return@runInterruptible DecodeResult(drawable, useCrop)
        }
    }

    class Factory(
        private val useViewBox: Boolean = true,
        private val useCrop: Boolean = true,
        private val scaleToDensity: Boolean = false,
    ) : Decoder.Factory {

        override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): Decoder? {
            return if (isSvg(result)) {
                SvgDecoder(result.source, options, useViewBox, useCrop, scaleToDensity)
            } else {
                null
            }
        }

        private fun isSvg(result: SourceFetchResult): Boolean {
            // The sniff needs both checks: the very first byte must be '<', and then '<svg' must
            // appear somewhere in the source.
            return result.mimeType == "image/svg+xml" ||
                    result.source.source().let { it.rangeEquals(0, "<".encodeUtf8()) && it.indexOf("<svg".encodeUtf8(), 0) != -1L }
        }
    }
}
