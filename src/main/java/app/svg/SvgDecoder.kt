package app.svg

import coil3.decode.g_2
import coil3.decode.h_2
import coil3.decode.i_2
import coil3.decode.s_2
import coil3.r_2
import coil3.u_2
import coroutines.runInterruptible
import fetch.FetchedSource
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import app.ui.attach.ContextSource
import request.ContextSources
import app.size.SizeUtils
import svgparser.DensityUtils
import svgparser.SvgParser
import util.PackedSize

class SvgDecoder(
    private val source: s_2,
    private val options: ContextSource,
    private val useViewBox: Boolean,
    private val useCrop: Boolean,
    private val scaleToDensity: Boolean,
) : i_2 {

    override suspend fun a(): g_2 {
        return runInterruptible(EmptyCoroutineContext) {
            val svg = source.source().use { sources -> SvgParser.parse(sources) }

            val viewBox = svg.viewBox()
            var srcWidth: Float
            var srcHeight: Float
            if (useViewBox && viewBox != null) {
                srcWidth = viewBox[2] - viewBox[0]
                srcHeight = viewBox[3] - viewBox[1]
            } else {
                srcWidth = svg.width
                srcHeight = svg.height
            }

            if (scaleToDensity && SizeUtils.isOriginal(options.size)) {
                val scale = DensityUtils.density(options.context)
                if (srcWidth > 0f) {
                    srcWidth *= scale
                }
                if (srcHeight > 0f) {
                    srcHeight *= scale
                }
            }

            // Unknown intrinsic dimensions fall back to 512px.
            val requestedSize = h_2.b(
                if (srcWidth > 0f) srcWidth.roundToInt() else 512,
                if (srcHeight > 0f) srcHeight.roundToInt() else 512,
                options.size,
                options.scale,
                ContextSources.maxBitmapSize(options)
            )
            var dstWidth = PackedSize.width(requestedSize)
            var dstHeight = PackedSize.height(requestedSize)

            if (srcWidth > 0f && srcHeight > 0f) {
                val scale = h_2.e(
                    srcWidth, srcHeight,
                    dstWidth, dstHeight,
                    options.scale
                )
                dstWidth = (scale * srcWidth).toInt()
                dstHeight = (scale * srcHeight).toInt()

                // Set viewbox if not present
                if (viewBox == null) {
                    svg.setViewBox(floatArrayOf(0f, 0f, srcWidth, srcHeight))
                }
            }

            svg.setWidth("100%")
            svg.setHeight("100%")
            svg.applyOptions(options)

            val imgResult = svg.render(dstWidth, dstHeight)
            val drawable = if (useCrop) {
                u_2.d(u_2.g(imgResult))
            } else {
                imgResult
            }

            return@runInterruptible g_2(drawable, useCrop)
        }
    }

    class Factory(
        private val useViewBox: Boolean = true,
        private val useCrop: Boolean = true,
        private val scaleToDensity: Boolean = false,
    ) : i_2.a_2 {

        override fun a(result: FetchedSource, options: ContextSource, loader: r_2): i_2? {
            return if (isSvg(result)) {
                SvgDecoder(result.source, options, useViewBox, useCrop, scaleToDensity)
            } else {
                null
            }
        }

        private fun isSvg(result: FetchedSource): Boolean {
            return result.mimeType == "image/svg+xml" ||
                    SvgUtils.isSvg(h_2.a, result.source.source())
        }
    }
}
