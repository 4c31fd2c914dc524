/*
 * Both methods ignore the key and return the text untouched, so null passes through and decrypt
 * undoes encrypt.
 */
package unnamed;

/**
 * The cipher of HttpPoster's bodies. Its keys are among the hidden strings (emptied), so, like the
 * string decoders, it hands the text back as it is.
 */
public class CryptoUtils {
    public static String encrypt(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
