/*
 * Declared in T, so an encoder for Any also encodes any subtype.
 */
package codec

interface ValueEncoder<in T> {
    fun encode(encoder: Encoder, value: T)
}
