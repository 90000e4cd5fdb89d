/*
 * Writes and reads one untyped value as a type tag followed by its payload, so that a map of mixed
 * values can be round-tripped. encode picks the tag from the runtime type and writes it through
 * CollectionCodecs.encodeEnum, which stores the ValueType ordinal as an Int. decode reads that Int
 * back, indexes ValueType.values() with it and calls the matching primitive read. The order of the
 * ValueType constants is therefore part of the stored format.
 */
package codec

/**
 * Built-in codec for [Any?] values used by [Map] serialization.
 */
object AnyValueCodec : Codec<Any?> {
    override fun encode(encoder: Encoder, value: Any?) {
        // Branches are tested in order, and null is written as a tag with no payload.
        when (value) {
            null -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_NULL)
            }
            is Boolean -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_BOOLEAN)
                encoder.encodeBoolean(value)
            }
            is Byte -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_BYTE)
                encoder.encodeByte(value)
            }
            is Short -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_SHORT)
                encoder.encodeShort(value)
            }
            is Int -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_INT)
                encoder.encodeInt(value)
            }
            is Long -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_LONG)
                encoder.encodeLong(value)
            }
            is Float -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_FLOAT)
                encoder.encodeFloat(value)
            }
            is Double -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_DOUBLE)
                encoder.encodeDouble(value)
            }
            is Char -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_CHAR)
                encoder.encodeChar(value)
            }
            is String -> {
                CollectionCodecs.encodeEnum(encoder, ValueType.TYPE_STRING)
                encoder.encodeString(value)
            }
            else -> {
                // Any other type, such as a List or a nested Map, throws, so map values must be
                // null, Boolean, Byte, Short, Int, Long, Float, Double, Char or String.
                throw NotImplementedError("Unsupported value type: ${value::class.java}")
            }
        }
    }

    /**
     * A tag outside 0 until values().size makes the array access throw
     * ArrayIndexOutOfBoundsException.
     */
    override fun decode(decoder: Decoder): Any? = when (ValueType.values()[decoder.decodeInt()]) {
        ValueType.TYPE_NULL -> null
        ValueType.TYPE_BOOLEAN -> decoder.decodeBoolean()
        ValueType.TYPE_BYTE -> decoder.decodeByte()
        ValueType.TYPE_SHORT -> decoder.decodeShort()
        ValueType.TYPE_INT -> decoder.decodeInt()
        ValueType.TYPE_LONG -> decoder.decodeLong()
        ValueType.TYPE_FLOAT -> decoder.decodeFloat()
        ValueType.TYPE_DOUBLE -> decoder.decodeDouble()
        ValueType.TYPE_CHAR -> decoder.decodeChar()
        ValueType.TYPE_STRING -> decoder.decodeString()
    }
}
