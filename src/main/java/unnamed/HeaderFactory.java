/*
 * Chooses the Content-Type header by the encrypted flag, plain text for encrypted bodies and JSON
 * otherwise, while buildBody always wraps the string as plain text. Both media types are parsed
 * once into static fields and carry UTF-8.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Headers and body of HttpPoster's requests: a text body, marked as encrypted or plain JSON. */
public class HeaderFactory {
    static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Headers buildHeaders(String body, boolean encrypted) {
        return Headers.of("Content-Type", String.valueOf(encrypted ? TEXT : JSON));
    }

    public static RequestBody buildBody(String body) {
        return RequestBody.create(TEXT, body);
    }
}
