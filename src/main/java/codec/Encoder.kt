/*
 * Covers eight primitive kinds plus String; a composite value is written as a series of these
 * calls that a matching Decoder repeats.
 */
package codec

/**
 * Writes primitive values and strings to a sink, in the order they are called.
 */
interface Encoder {
    fun encodeBoolean(value: Boolean)
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeInt(value: Int)
    fun encodeLong(value: Long)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeChar(value: Char)
    fun encodeString(value: String)
}
