/*
 * Sealed, so a when over Pixels and Original needs no else branch.
 */
package app.size

/** One axis of a [Size]: a positive pixel value or the image's original size. */
sealed interface Dimension {
    data class Pixels(val value: PixelValue) : Dimension

    data object Original : Dimension
}
