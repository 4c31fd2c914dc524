/*
 * A process-wide singleton created when the class loads; the token field starts as an empty
 * string, and getToken returns it as is.
 */
package unnamed;

/** The Adjust event token; empty until one is set, and Adjust gets no event without one. */
public class AdjustTokenStore {
    private static final AdjustTokenStore instance = new AdjustTokenStore();
    private String token = "";

    public static AdjustTokenStore getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
