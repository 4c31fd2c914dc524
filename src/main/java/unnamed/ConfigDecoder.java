/*
 * decode returns exactly the string it receives, null included.
 */
package unnamed;

/**
 * Decoder of config files read under the fallback name: hands its argument back unchanged.
 */
public class ConfigDecoder {
    public static String decode(String s) {
        return s;
    }
}
