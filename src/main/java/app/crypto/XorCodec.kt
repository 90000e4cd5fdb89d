/*
 * XORs the UTF-8 bytes of text against a repeating UTF-8 key and returns ByteEncoder's encoding of
 * the result.
 */
package app.crypto

import encoding.ByteEncoder

class XorCodec : RequestSourceHandler {
    companion object {
        @JvmStatic
        fun xorEncode(text: String, key: String): String {
            val textBytes = text.toByteArray(Charsets.UTF_8)
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            val out = ByteArray(textBytes.size)
            for (i in textBytes.indices) {
                // The key index wraps with modulo, so with a 3-byte key, text byte 3 reuses key
                // byte 0.
                out[i] = (textBytes[i].toInt() xor keyBytes[i % keyBytes.size].toInt()).toByte()
            }
            return ByteEncoder.encode(out)
        }
    }
}
