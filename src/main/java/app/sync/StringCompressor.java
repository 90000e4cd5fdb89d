/*
 * Converts a string to Base64 text of its deflated bytes and back. compress takes the bytes in the
 * platform default charset, deflates them and passes them to inflateToString, which Base64-encodes
 * them. decompress decodes the Base64 and inflates the result, so decompress(compress(s)) returns
 * s when both run under the same default charset.
 */
package app.sync;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.commons.codec.binary.Base64;

public abstract class StringCompressor {

    public static String compress(String input) {
        try {
            byte[] bytes = input.getBytes();
            Deflater deflater = new Deflater();
            deflater.setInput(bytes);

            // The input length only sets the starting capacity; the stream grows as needed.
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bytes.length)) {
                // finish must come before the loop; without it, deflate keeps waiting for more
                // input and finished never becomes true.
                deflater.finish();

                byte[] buffer = new byte[32 * 1024];

                while (!deflater.finished()) {
                    int count = deflater.deflate(buffer);
                    outputStream.write(buffer, 0, count);
                }

                return inflateToString(outputStream.toByteArray());
            } finally {
                deflater.end();
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from closing the stream, propagate
            // unwrapped with no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    static byte[] decodeBytes(String input) {
        return Base64.decodeBase64(input.getBytes());
    }

    public static String decompress(String input) throws IOException, DataFormatException {
        byte[] bytes = decodeBytes(input);

        Inflater decompressor = new Inflater();
        decompressor.setInput(bytes);

        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length)) {
            byte[] buf = new byte[32 * 1024];
            while (!decompressor.finished()) {
                int count = decompressor.inflate(buf);
                // Truncated input, or input that needs a dictionary, makes inflate return 0 on
                // every pass. This check ends the loop with an exception instead of spinning.
                if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    throw new DataFormatException("Compressed data is incomplete");
                }
                bos.write(buf, 0, count);
            }
            return bos.toString();
        } finally {
            decompressor.end();
        }
    }

    static String inflateToString(byte[] input) {

        String output = "";

        // A null input gives an empty string rather than an exception.
        if (input != null) {
            output = new String(Base64.encodeBase64(input));
        }

        return output;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
