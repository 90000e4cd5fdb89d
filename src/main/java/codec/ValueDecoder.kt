/*
 * Declared out T, so a ValueDecoder<Int> can serve as ValueDecoder<Any>.
 */
package codec

interface ValueDecoder<out T> {
    fun decode(decoder: Decoder): T
}
