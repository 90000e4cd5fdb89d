/*
 * Encodes maps and sets as an Int count followed by their entries, and decodes them by reading the
 * count and then that many entries in the same order. Enums are written as ordinals, and nullable
 * strings are written as a presence flag followed by the string. The key and value codecs are
 * passed in by the caller, so the writer and the reader must use matching codecs.
 */
package codec

object CollectionCodecs {
    fun encodeMap(encoder: Encoder, value: Map<String, Any?>) {
        encodeMapWith(encoder, value, StringCodec, AnyValueCodec)
    }

    fun <K, V> encodeMapWith(
        encoder: Encoder,
        value: Map<K, V>,
        keyCodec: ValueEncoder<K>,
        valueCodec: ValueEncoder<V>
    ) {
        encoder.encodeInt(value.size)
        for ((k, v) in value) {
            keyCodec.encode(encoder, k)
            valueCodec.encode(encoder, v)
        }
    }

    fun <T : Any> encodeSetWith(encoder: Encoder, value: Set<T>, codec: ValueEncoder<T>) {
        encoder.encodeInt(value.size)
        for (item in value) {
            codec.encode(encoder, item)
        }
    }

    inline fun <reified T : Enum<T>> encodeEnum(encoder: Encoder, value: T) {
        // Only the ordinal is stored, so reordering the enum constants changes what previously
        // stored data decodes to.
        encoder.encodeInt(value.ordinal)
    }

    inline fun encodeNullableString(encoder: Encoder, value: String?) {
        // When the value is null, only the false flag is written.
        encoder.encodeBoolean(value != null)
        value?.let { encoder.encodeString(it) }
    }

    fun decodeMap(decoder: Decoder): Map<String, Any?> {
        return decodeMapWith(decoder, StringCodec, AnyValueCodec)
    }

    fun <K, V> decodeMapWith(
        decoder: Decoder,
        keyCodec: ValueDecoder<K>,
        valueCodec: ValueDecoder<V>,
    ): Map<K, V> {
        val size = decoder.decodeInt()
        // Insertion-ordered maps keep entries in the order they were written.
        if (size == 0) return linkedMapOf()
        val result = linkedMapOf<K, V>()
        repeat(size) {
            val key = keyCodec.decode(decoder)
            val value = valueCodec.decode(decoder)
            // If a key appears twice in the stream, the last value wins, so the map can end up
            // with fewer entries than size.
            result[key] = value
        }
        return result
    }

    fun <T : Any> decodeSetWith(decoder: Decoder, codec: ValueDecoder<T>): Set<T> {
        val size = decoder.decodeInt()
        if (size == 0) return linkedSetOf()
        val result = linkedSetOf<T>()
        repeat(size) {
            // Duplicate items collapse into one, so the set can end up smaller than size.
            result.add(codec.decode(decoder))
        }
        return result
    }

    fun decodeNullableString(decoder: Decoder): String? {
        return if (decoder.decodeBoolean()) decoder.decodeString() else null
    }
}
