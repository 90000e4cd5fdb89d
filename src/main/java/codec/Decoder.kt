/*
 * Has no position control; each call consumes the next value, so reader and writer must agree on
 * types call by call.
 */
package codec

/**
 * Reads back, in the same order, what an [Encoder] wrote.
 */
interface Decoder {
    fun decodeBoolean(): Boolean
    fun decodeByte(): Byte
    fun decodeShort(): Short
    fun decodeInt(): Int
    fun decodeLong(): Long
    fun decodeFloat(): Float
    fun decodeDouble(): Double
    fun decodeChar(): Char
    fun decodeString(): String
}
