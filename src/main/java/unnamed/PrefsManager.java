/*
 * Caches one PrefsStore per preferences name. Later calls with the same name return the same
 * store, whatever context they pass.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One {@link PrefsStore} per file name.
 */
public class PrefsManager {

    private static final Map<String, PrefsStore> stores = new HashMap<>();

    public static synchronized PrefsStore getPrefs(Context context, String name) {
        PrefsStore store = stores.get(name);
        if (store == null) {
            // The application context keeps the cached store from holding on to a shorter-lived
            // context.
            store = new PrefsStore(context.getApplicationContext(), name);
            stores.put(name, store);
        }
        return store;
    }
}
