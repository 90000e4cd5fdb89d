/*
 * Codec for Double values, delegating directly to the encoder's and decoder's double methods.
 */
package codec

object DoubleCodec : Codec<Double> {
    inline fun encodeValue(encoder: Encoder, value: Double) =
        encoder.encodeDouble(value)

    override fun encode(encoder: Encoder, value: Double) = encodeValue(encoder, value)

    override fun decode(decoder: Decoder): Double = decoder.decodeDouble()
}
