/*
 * Codec for Long values, delegating directly to the encoder's and decoder's long methods.
 */
package codec

object LongCodec : Codec<Long> {
    inline fun encodeValue(encoder: Encoder, value: Long) =
        encoder.encodeLong(value)

    override fun encode(encoder: Encoder, value: Long) = encodeValue(encoder, value)

    override fun decode(decoder: Decoder): Long = decoder.decodeLong()
}
