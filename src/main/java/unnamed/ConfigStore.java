/*
 * One shared instance. find loads the config resource named by the key on every call and wraps it
 * in a RemoteConfig.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Looks up a slot's remote config by its key in the app's config resources. */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    public RemoteConfig find(String key) {
        Context context = AdManager.getAppContext();
        JSONObject json = context == null ? null : ConfigLoader.loadConfig(context, key);
        // Returns null when there is no app context or the config does not load, so callers must
        // check for null.
        return json == null ? null : new RemoteConfig(json);
    }
}
