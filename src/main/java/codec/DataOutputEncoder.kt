/*
 * Maps each Encoder primitive onto the matching DataOutput write, which gives fixed-width,
 * high-byte-first numbers.
 */
package codec

import java.io.DataOutput

/**
 * [Encoder] implementation backed by Java [DataOutput].
 *
 * Methods throw the exceptions declared by the underlying [DataOutput] implementation.
 */
class DataOutputEncoder(private val output: DataOutput) : Encoder {
    override fun encodeBoolean(value: Boolean) {
        // A Boolean takes one byte, 1 for true and 0 for false.
        output.writeByte(if (value) 1 else 0)
    }

    override fun encodeByte(value: Byte) {
        output.writeByte(value.toInt())
    }

    override fun encodeShort(value: Short) {
        output.writeShort(value.toInt())
    }

    override fun encodeInt(value: Int) {
        output.writeInt(value)
    }

    override fun encodeLong(value: Long) {
        output.writeLong(value)
    }

    override fun encodeFloat(value: Float) {
        output.writeFloat(value)
    }

    override fun encodeDouble(value: Double) {
        output.writeDouble(value)
    }

    override fun encodeChar(value: Char) {
        output.writeChar(value.code)
    }

    override fun encodeString(value: String) {
        // writeUTF writes a 2-byte length followed by modified UTF-8, and it throws
        // UTFDataFormatException when the encoded string exceeds 65535 bytes.
        output.writeUTF(value)
    }
}
