package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client of the AB-test config service: test ids by name, the config last received per test id,
 * and requests whose outcome reaches an {@link IndexFlagCallback} on the main thread. This build
 * has no AB service address, so a request finishes without a config.
 */
public class AbConfigManager {

    private static final AbConfigManager INSTANCE = new AbConfigManager();

    private final Map<String, Integer> testIds = new HashMap<>();
    private final Map<Integer, JSONObject> configs = new HashMap<>();
    private final Map<Integer, IndexFlagCallback> callbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AbConfigManager getInstance() {
        return INSTANCE;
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
        return getConfig(getTestId(name));
    }

    public void requestTest(int serverId) {
        request(serverId, null, false);
    }

    /** Asks for the test's config; force asks even when one is held already. */
    public void request(final int serverId, IndexFlagCallback callback, boolean force) {
        synchronized (this) {
            if (callback != null) {
                callbacks.put(serverId, callback);
            }
        }
        final boolean held = !force && getConfig(serverId) != null;
        handler.post(() -> {
            IndexFlagCallback cb;
            synchronized (this) {
                cb = callbacks.get(serverId);
            }
            if (cb != null) {
                cb.onAbSuccess(serverId, held);
            }
        });
    }

    public synchronized void removeCallback(int serverId, IndexFlagCallback callback) {
        if (callback == null || callbacks.get(serverId) == callback) {
            callbacks.remove(serverId);
        }
    }
}
