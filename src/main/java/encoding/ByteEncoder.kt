/*
 * Uses the standard Base64 alphabet with padding and no line breaks.
 */
package encoding

import java.util.Base64

/**
 * Turns bytes into Base64 text.
 */
object ByteEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
}
