/*
 * Reads a long from the first line of a text file once and keeps it in a static cache, so later
 * calls skip the file. The file path and the field separator pattern both come from
 * StringCodec.decode. A read or parse failure prints its stack trace and leaves the cache
 * unchanged.
 */
package unnamed;

import com.support.adc.StringCodec;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CounterFile {
    /**
     * -1 means "not loaded yet", so a stored value of -1 is never treated as cached and the file
     * is read again on each call.
     */
    private static long cachedValue = -1L;

    static {
        StringCodec.decode("");
    }

    public static long readCounter() {
        if (cachedValue != -1L) {
            return cachedValue;
        }

        FileReader reader = null;
        BufferedReader br = null;

        try {
            reader = new FileReader(StringCodec.decode(""));
            br = new BufferedReader(reader, 4096);

            String line = br.readLine();
            if (line != null) {
                String[] parts = line.split(StringCodec.decode(""));
                if (parts != null && parts.length > 1) {
                    // Takes the second field. A line that splits into two fields whose second is
                    // 42 caches 42, and a line with a single field leaves the cache at -1.
                    cachedValue = Long.parseLong(parts[1]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Still -1 when the file is missing or empty, has fewer than two fields, or has a second
        // field that is not a valid long.
        return cachedValue;
    }
}
