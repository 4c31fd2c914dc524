/*
 * decode gives back the very string it received, with no change.
 */
package unnamed;

/**
 * Hidden-string decoder: hands its argument back unchanged.
 */
public class TextDecoder {
    public static String decode(String s) {
        return s;
    }
}
