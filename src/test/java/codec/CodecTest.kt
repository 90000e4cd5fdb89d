/*
 * Exercises the binary codecs on top of java.io data streams. Each test writes through one
 * DataOutputEncoder into an in-memory buffer. decoder() then reads those bytes back through an
 * anonymous Decoder whose methods mirror the DataInputStream reads, so every encode must be
 * matched by a decode of the same type in the same order. The map codecs write an entry count
 * first, then for each entry the key, a type tag and the value.
 */
package codec

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CodecTest {
    private val bytes = ByteArrayOutputStream()
    private val encoder = DataOutputEncoder(DataOutputStream(bytes))

    /**
     * Takes a snapshot of the bytes written so far, so it must be called after all encoding; later
     * writes are not seen by the returned decoder.
     */
    private fun decoder(): Decoder {
        val input = DataInputStream(ByteArrayInputStream(bytes.toByteArray()))
        return object : Decoder {
            // Booleans come back from a single byte, true only when that byte is 1.
            override fun decodeBoolean() = input.readByte() == 1.toByte()
            override fun decodeByte() = input.readByte()
            override fun decodeShort() = input.readShort()
            override fun decodeInt() = input.readInt()
            override fun decodeLong() = input.readLong()
            override fun decodeFloat() = input.readFloat()
            override fun decodeDouble() = input.readDouble()
            override fun decodeChar() = input.readChar()
            override fun decodeString(): String = input.readUTF()
        }
    }

    @Test
    fun mapOfEveryValueTypeRoundTripsInOrder() {
        val map = linkedMapOf<String, Any?>(
            "z" to null, "b" to true, "y" to 7.toByte(), "s" to (-3).toShort(), "i" to Int.MIN_VALUE,
            "l" to Long.MAX_VALUE, "f" to 1.5f, "d" to -0.25, "c" to 'é', "t" to "text",
        )
        CollectionCodecs.encodeMap(encoder, map)
        val decoded = CollectionCodecs.decodeMap(decoder())
        assertEquals(map, decoded)
        // Map equality ignores order, so the key lists are compared as well: decoding keeps the
        // order in which entries were encoded.
        assertEquals(map.keys.toList(), decoded.keys.toList())
    }

    @Test
    fun layoutIsCountThenTagAndPayload() {
        CollectionCodecs.encodeMap(encoder, mapOf("a" to null, "b" to false))
        // count 2; "a" (UTF length 1), tag 0; "b", tag 1, one byte 0
        assertArrayEquals(byteArrayOf(0, 0, 0, 2, 0, 1, 97, 0, 0, 0, 0, 0, 1, 98, 0, 0, 0, 1, 0), bytes.toByteArray())
    }

    @Test
    fun unsupportedValueThrowsAfterEarlierEntries() {
        try {
            // A List value has no tag, so encoding throws NotImplementedError partway through the
            // map, after the earlier entry and the failing key are already in the buffer.
            CollectionCodecs.encodeMap(encoder, linkedMapOf("a" to 1, "b" to listOf(1)))
            throw AssertionError("no throw")
        } catch (expected: NotImplementedError) {
        }
        // count, "a", tag INT, 1, then "b" with nothing after it
        assertEquals(4 + 3 + 4 + 4 + 3, bytes.size())
    }

    @Test(expected = ArrayIndexOutOfBoundsException::class)
    fun unknownTagThrows() {
        // Writes one past the last ValueType ordinal where a tag is expected, so decoding indexes
        // past the end of values().
        encoder.encodeInt(ValueType.values().size)
        AnyValueCodec.decode(decoder())
    }

    @Test
    fun setsNullableStringsAndPrimitiveCodecsRoundTrip() {
        CollectionCodecs.encodeSetWith(encoder, linkedSetOf(3L, 1L), LongCodec)
        CollectionCodecs.encodeMapWith(encoder, mapOf("x" to 2.5), StringCodec, DoubleCodec)
        CollectionCodecs.encodeNullableString(encoder, null)
        CollectionCodecs.encodeNullableString(encoder, "v")
        encoder.encodeInt(2)
        LongCodec.encode(encoder, 9L)
        LongCodec.encode(encoder, 9L)
        val d = decoder()
        // The decoded set keeps the encoded order 3 then 1.
        assertEquals(listOf(3L, 1L), CollectionCodecs.decodeSetWith(d, LongCodec).toList())
        assertEquals(mapOf("x" to 2.5), CollectionCodecs.decodeMapWith(d, StringCodec, DoubleCodec))
        assertNull(CollectionCodecs.decodeNullableString(d))
        assertEquals("v", CollectionCodecs.decodeNullableString(d))
        // duplicates collapse
        assertEquals(setOf(9L), CollectionCodecs.decodeSetWith(d, LongCodec))
    }
}
