package app.size

/** A pixel count for [Dimension.Pixels]. */
data class PixelValue(val value: Int)
