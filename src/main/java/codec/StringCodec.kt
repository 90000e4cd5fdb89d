/*
 * Writes and reads String values through the encoder's and decoder's string methods, and encode
 * delegates to the inline encodeValue.
 */
package codec

/**
 * Built-in UTF-String codec.
 */
object StringCodec : Codec<String> {
    inline fun encodeValue(encoder: Encoder, value: String) =
        encoder.encodeString(value)

    override fun encode(encoder: Encoder, value: String) = encodeValue(encoder, value)

    override fun decode(decoder: Decoder): String = decoder.decodeString()
}
