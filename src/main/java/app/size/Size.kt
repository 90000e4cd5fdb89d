package app.size

/**
 * A class that represents the size of an image. Either dimension can take any positive value
 * ([Dimension.Pixels]), or it can be [Dimension.Original].
 */
data class Size(val width: Dimension, val height: Dimension) {

    /**
     * ORIGINAL is a JvmField, so Java callers read it as a plain static field.
     */
    companion object {

        /** Represents the original size of an image. */
        @JvmField val ORIGINAL: Size = Size(Dimension.Original, Dimension.Original)
    }
}
