/*
 * Posts text to a URL as an encrypted request over OkHttp and reports the decrypted reply through
 * a ResultCallback. Each call logs, checks connectivity, encrypts with encryptKey, builds headers
 * and body through HeaderFactory, and enqueues the request on a newly built client. The callback
 * gets false with a message when offline, on transport failure or on an empty body, and true with
 * the decrypted text otherwise.
 */
package unnamed;

import static com.jalvono.share.ShareTextProvider.resolveText;

import android.text.TextUtils;


import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpPoster {

    /**
     * Resolved once at class load and shared by every call to postEncrypted.
     */
    public static final String encryptKey = resolveText("");

    public static void postEncrypted(String url, String text, final ResultCallback callback) {
        AppLog.log(resolveText(""), resolveText("") + text);
        // When offline, failure is reported synchronously on the caller's thread and no request is
        // built.
        if (!NetworkUtils.isConnected(AppContext.getInstance().getContext())) {
            AppLog.logError(resolveText(""), resolveText(""));
            callback.onResult(false, resolveText(""));
            return;
        }
        String encryptText = CryptoUtils.encrypt(text, encryptKey);
        Headers headers = HeaderFactory.buildHeaders(encryptText, true);
        RequestBody body = HeaderFactory.buildBody(encryptText);

        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(headers)
                .addHeader(resolveText(""), resolveText(""));

        Request request = builder.post(body).build();
        // A new client is built per call, each with 30-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                //设置超时
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once; both callback methods run on OkHttp's worker thread, so callers
        // touching UI must switch threads themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(false, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // If reading the body throws, res stays null and the empty check below reports
                // failure.
                String res = null;
                try {
                    res = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(res)) {
                    callback.onResult(false, resolveText(""));
                } else {
                    // Every occurrence of a resolved marker is removed from the reply before it is
                    // decrypted with a separately resolved key.
                    String text = CryptoUtils.decrypt(res.replace(resolveText(""), ""), resolveText(""));
                    callback.onResult(true, text);
                }
            }
        });
    }
}
