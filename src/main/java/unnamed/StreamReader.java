/*
 * Reads an InputStream to its end in 4 KB chunks and decodes the bytes in one go, so multi-byte
 * characters split across chunks still come out whole.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as text in the given charset (UTF-8 when empty) and closes it.
 */
public class StreamReader {

    public static String readText(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(TextUtils.isEmpty(charset) ? "UTF-8" : charset);
        } finally {
            // Closes the stream even when reading or decoding throws; an unknown charset name
            // throws UnsupportedEncodingException.
            in.close();
        }
    }
}
