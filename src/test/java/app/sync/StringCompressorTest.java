/*
 * Round-trips text through StringCompressor and checks that the compressed form is Base64 text. It
 * also checks that decompress throws DataFormatException for Base64 that does not hold a complete
 * deflated stream.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.zip.DataFormatException;

import org.junit.Test;

public class StringCompressorTest {

    @Test
    public void compressDecompressRoundTrip() throws Exception {
        String text = "turkey tom, turkey tom, turkey tom; no mayo please";
        String packed = StringCompressor.compress(text);
        // Output may use only the Base64 alphabet and padding, so it can be kept as an ordinary
        // string.
        assertTrue(packed.matches("[A-Za-z0-9+/=]+"));
        assertEquals(text, StringCompressor.decompress(packed));
    }

    @Test(expected = DataFormatException.class)
    public void decompressRejectsDataThatIsNotDeflated() throws Exception {
        // Valid Base64 of the plain text "hello", which has no zlib header.
        StringCompressor.decompress("aGVsbG8=");
    }

    @Test(timeout = 5000, expected = DataFormatException.class)
    public void decompressRejectsACutOffString() throws Exception {
        String packed = StringCompressor.compress("turkey tom, turkey tom, turkey tom; no mayo please");
        // Half the Base64 leaves a cut-off stream. The timeout makes the test fail, rather than
        // hang, if decompress keeps waiting for input.
        StringCompressor.decompress(packed.substring(0, packed.length() / 2));
    }
}
