/*
 * Holds a URL, tag, body and headers for a request; instances come only from the nested Builder,
 * whose build copies its fields onto a new HttpRequest.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    private String tag;
    private String body;
    private Map<String, String> headers;

    protected HttpRequest() {

    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private String url;
        private String tag;
        private String body;
        private Map<String, String> headers;

        public Builder(String url) {
            // A null or empty URL is stored as an empty string, so getUrl never returns null for a
            // built request.
            if (TextUtils.isEmpty(url)) {
                this.url = "";
            } else {
                this.url = url;
            }
            // build hands this same map object to the request, so changes made through getHeaders
            // also reach the builder's map and any later request it builds.
            headers = new HashMap<>();
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.tag = tag;
            request.body = body;
            request.headers = headers;
            return request;
        }
    }
}
