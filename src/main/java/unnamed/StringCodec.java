/*
 * apply ignores the key and returns the given text unchanged.
 */
package unnamed;

/** Keyed hidden-string decoder: the encoded literals were emptied, so the text is handed back as is. */
public class StringCodec {
    public String apply(String text, String key) {
        return text;
    }
}
