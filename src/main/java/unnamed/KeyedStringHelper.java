/*
 * Runs text through one shared StringCodec with a constant second argument.
 */
package unnamed;

public final class KeyedStringHelper {
    private static final StringCodec codec = new StringCodec();
    public static String transform(String plaintext) {
        return codec.apply(plaintext, "DroppingBall");
    }

}
