/*
 * Three maps guarded by the instance lock link each test name to its id, each id to its last
 * config, and each id to one callback. request maps the id back to a name and answers at once from
 * the cache unless forced. Otherwise it sends GET address/test?name=... through OkHttp. Every
 * outcome goes through answer, which runs on the main looper, stores any config received and calls
 * the callback. init must run first, because the address and ids are empty until then.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the AB-test config service: test ids by name, the config last received per test id,
 * and requests whose outcome reaches an {@link IndexFlagCallback} on the main thread. Each answer
 * also carries the service's clock, which {@link TimeSync} learns.
 */
public class AbConfigManager {

    private static final String TAG = "AbConfigManager";
    private static final AbConfigManager INSTANCE = new AbConfigManager();

    private final Map<String, Integer> testIds = new HashMap<>();
    private final Map<Integer, JSONObject> configs = new HashMap<>();
    private final Map<Integer, IndexFlagCallback> callbacks = new HashMap<>();
    /**
     * The main-looper handler on which every answer runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private HttpUrl address;

    public static AbConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the service's address ("ab_address", or the system property ab.address when set) and
     * the tests ("ab_tests": name to id) from the app's settings, and asks for each test's config.
     */
    public void init(JSONObject settings) {
        // settings must contain an "ab_tests" object, because optJSONObject gives null without it
        // and keys() below would then throw.
        JSONObject tests = settings.optJSONObject("ab_tests");
        // Collected under the lock and requested after it is released.
        Map<String, Integer> asked = new HashMap<>();
        synchronized (this) {
            // The ab.address system property overrides the setting. HttpUrl.parse returns null for
            // text that is not a valid http or https URL, and a null address makes every later
            // request fail at once.
            address = HttpUrl.parse(System.getProperty("ab.address", settings.optString("ab_address")));
            for (Iterator<String> it = tests.keys(); it.hasNext(); ) {
                String name = it.next();
                // optInt gives 0 for a value that is not a number, the same id that getTestId
                // returns for an unknown name.
                testIds.put(name, tests.optInt(name));
                // Keyed by name, so two names with the same id send two requests for that id.
                asked.put(name, tests.optInt(name));
            }
        }
        for (int id : asked.values()) {
            // Forced, so configs held from an earlier init are fetched again.
            request(id, null, true);
        }
    }

    /** The id of the named test; 0 when the test is unknown. */
    public synchronized int getTestId(String name) {
        Integer id = testIds.get(name);
        return id != null ? id : 0;
    }

    public synchronized JSONObject getConfig(int serverId) {
        return configs.get(serverId);
    }

    public JSONObject getTestJson(String name) {
        // An unknown name looks up id 0, which has a config only if some test really uses 0.
        return getConfig(getTestId(name));
    }

    public void requestTest(int serverId) {
        // Not forced and with no callback, so the network is asked only when nothing is cached,
        // and the outcome reaches whatever callback is already registered for the id.
        request(serverId, null, false);
    }

    /** Asks for the test's config; force asks even when one is held already. */
    public void request(final int serverId, IndexFlagCallback callback, boolean force) {
        String name = null;
        synchronized (this) {
            if (callback != null) {
                // One callback per id: a new callback replaces the old one, and a null argument
                // leaves the old one registered.
                callbacks.put(serverId, callback);
            }
            // If several names share the id, the last one iterated wins, and HashMap iteration
            // order is unspecified.
            for (Map.Entry<String, Integer> test : testIds.entrySet()) {
                if (test.getValue() == serverId) {
                    name = test.getKey();
                }
            }
        }
        // A cached config answers success without a new request, and the cached JSON stays as it
        // is.
        if (!force && getConfig(serverId) != null) {
            answer(serverId, null, true);
            return;
        }
        // With no address from init or no name for the id, the request fails at once through
        // answer.
        if (address == null || name == null) {
            answer(serverId, null, false);
            return;
        }
        final String test = name;
        Request request = new Request.Builder()
                .url(address.newBuilder().addPathSegment("test").addQueryParameter("name", test).build())
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, so answer moves the result to
        // the main looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.warn(TAG, "request " + test + " failed: " + e);
                answer(serverId, null, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any HTTP status is accepted and only the body decides the outcome, so text
                    // that is not JSON ends in the JSONException branch.
                    JSONObject body = new JSONObject(response.body().string());
                    // getLong throws JSONException when server_time is missing, so a reply without
                    // it fails even if it holds a config.
                    TimeSync.INSTANCE.setServerTime(body.getLong("server_time"));
                    // Success depends on whether the key exists: {"config": null} or a non-object
                    // value reports success with a null config, which answer does not store.
                    answer(serverId, body.optJSONObject("config"), body.has("config"));
                } catch (JSONException e) {
                    AppLog.warn(TAG, "request " + test + ": no answer: " + e);
                    answer(serverId, null, false);
                }
            }
        });
    }

    /** On the main thread: keeps a received config and tells the test's callback. */
    private void answer(final int serverId, final JSONObject config, final boolean success) {
        // Posting keeps the map updates and callback calls on the main thread, in the order they
        // were posted.
        handler.post(() -> {
            IndexFlagCallback cb;
            synchronized (this) {
                // A null config never clears the one held, so a failed refresh keeps the last good
                // config.
                if (config != null) {
                    configs.put(serverId, config);
                }
                // The callback stays registered after it fires, so it hears every later answer for
                // this id until removeCallback.
                cb = callbacks.get(serverId);
            }
            AppLog.debug(TAG, "test " + serverId + " success:" + success + " config:" + config);
            if (cb != null) {
                // Called outside the lock, so the callback may call back into this manager.
                cb.onAbSuccess(serverId, success);
            }
        });
    }

    public synchronized void removeCallback(int serverId, IndexFlagCallback callback) {
        // A null callback removes whatever is registered, and a different callback leaves the
        // current one in place, so a replaced owner cannot unregister its successor.
        if (callback == null || callbacks.get(serverId) == callback) {
            callbacks.remove(serverId);
        }
    }
}
