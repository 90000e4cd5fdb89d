/*
 * Checks that xorEncode XORs the UTF-8 text with the key repeated and then Base64-encodes: the
 * test undoes the XOR byte by byte to get "hello" back, and equal text and key give all-zero
 * bytes.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class XorCodecTest {

    @Test
    public void xorWithRepeatingKeyThenBase64() {
        byte[] out = Base64.getDecoder().decode(XorCodec.xorEncode("hello", "ab"));
        byte[] key = "ab".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < out.length; i++) out[i] ^= key[i % key.length];
        assertEquals("hello", new String(out, StandardCharsets.UTF_8));
        assertEquals("AAA=", XorCodec.xorEncode("kk", "kk"));
    }
}
