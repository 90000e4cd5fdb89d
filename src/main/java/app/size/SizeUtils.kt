package app.size

/**
 * Builds a pixel Size; for example sizeOf(100, 50) gives 100 by 50 pixels.
 */
fun sizeOf(width: Int, height: Int) = Size(
    width = Dimension.Pixels(value = PixelValue(value = width)),
    height = Dimension.Pixels(value = PixelValue(value = height))
)

/** Return 'true', if [size] represents the original size of an image. */
fun isOriginal(size: Size) = size == Size.ORIGINAL
