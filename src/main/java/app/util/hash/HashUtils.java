package app.util.hash;

public abstract class HashUtils {
    // 32-bit MurmurHash3 over the UTF-8 encoding of the given chars
    public static int murmurHash3(CharSequence cs, int offset, int length, int seed) {
        final int c1 = 0xcc9e2d51;
        final int c2 = 0x1b873593;

        int done = seed;
        // buffered UTF-8 bytes, not yet mixed into the hash
        int kk = 0;
        // number of bits held in kk
        int halfCount = 0;
        int byteCount = 0;
        int end = offset + length;

        // Range is [offset, offset+length) in chars; byteCount tracks UTF-8 bytes.
        for (int i = offset; i < end; ) {
            int bytes = 1;
            int c = cs.charAt(i++);
            if (c < 0x80) {
                // 1 byte char (U+0000..U+007F)
            } else if (c < 0x800) {
                // 2 byte char (U+0080..U+07FF)
                bytes = 2;
                // Bytes are packed little-endian, first byte lowest. 'é' (U+00E9) encodes as C3
                // A9, so c = 0xA9C3.
                c = (c & 0x3f | 0x80) << 8 | (c >> 6 | 0xc0);
            } else if (c >= 0xd800 && c <= 0xdfff && i < end) {
                // surrogate pair: 4 byte char
                int codePoint = (c - 0xd7c0 << 10) + (cs.charAt(i++) & 0x3ff);
                bytes = 4;
                c = (codePoint & 0x3f | 0x80) << 24
                        | ((codePoint >> 18 | 0xf0) & 0xff
                        | (codePoint >> 12 & 0x3f | 0x80) << 8
                        | (codePoint >> 6 & 0x3f | 0x80) << 16);
            } else {
                // 3 byte char
                bytes = 3;
                c = (c & 0x3f | 0x80) << 16 | (c >> 12 | 0xe0 | (c >> 6 & 0x3f | 0x80) << 8);
            }

            // Bits of c shifted past bit 31 are lost here and recovered into kk after mixing.
            kk |= c << halfCount;
            halfCount += 8 * bytes;
            if (halfCount >= 32) {
                int k1 = kk * c1;
                k1 = (k1 >>> 17 | k1 << 15) * c2;
                done ^= k1;
                done = (done >>> 19 | done << 13) * 5 + 0xe6546b64;

                halfCount -= 32;
                // keep the bytes of c that did not fit into the mixed block
                kk = halfCount != 0 ? c >>> (8 * bytes - halfCount) : 0;
                byteCount += 4;
            }
        }

        // leftover
        if (halfCount > 0) {
            // halfCount is always a multiple of 8, so this adds 1 to 3 leftover bytes.
            byteCount += halfCount >> 3;
            int k1 = kk * c1;
            done ^= (k1 << 15 | k1 >>> 17) * c2;
        }

        done ^= byteCount;
        done = (done ^ done >>> 16) * 0x85ebca6b;
        done = (done ^ done >>> 13) * 0xc2b2ae35;
        return done ^ done >>> 16;
    }
}
