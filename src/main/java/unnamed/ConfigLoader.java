/*
 * Loads JSON configuration from raw Android resources by name and keeps each parsed object in a
 * static map, so later calls for that name skip the resource. If no resource matches the name, a
 * second name with a suffix appended is tried, and its content is decoded before parsing.
 * getVersion reads an integer from a loaded object and keeps the first non-zero value for all
 * later calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    private static final String fallbackSuffix = ConfigStrings.decode("");
    private static final String defaultKey = ConfigStrings.decode("");
    private static final String valueKey = ConfigStrings.decode("");
    private static HashMap<String, JSONObject> configCache = new HashMap(20);
    private static int cachedVersion = 0;

    public static int getVersion(Context context, String str) {
        // Once a non-zero version is cached, the name argument is ignored. A zero result is never
        // cached, so each later call loads and reads the config again.
        int version = cachedVersion;
        if (version != 0) {
            return version;
        }
        JSONObject jSONObject = loadConfig(context, str);
        int configVersion = 0;
        if (jSONObject != null) {
            configVersion = jSONObject.optInt(valueKey);
        }
        if (configVersion == 0) {
            return configVersion;
        }
        cachedVersion = configVersion;
        return configVersion;
    }

    public static JSONObject loadDefaultConfig(Context context) {
        return loadConfig(context, defaultKey);
    }

    public static int getDefaultVersion(Context context) {
        return getVersion(context, defaultKey);
    }

    private static int resolveResourceId(Context context, String str) {
        return ResourceIds.getResourceId(context, str, 10);
    }

    public static JSONObject loadConfig(Context context, String str) {
        // An empty or null name gives null without touching the cache.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The map is read outside the lock but written inside it. Two callers that miss at the
        // same time both load the resource, one after the other.
        JSONObject jSONObject = configCache.get(str);
        if (jSONObject != null) {
            return jSONObject;
        }
        synchronized (ConfigLoader.class) {
            boolean fromFallback = false;
            int resourceId = resolveResourceId(context, str);
            // A resource id of 0 is treated as "not found", which triggers the suffixed fallback
            // name.
            if (resourceId == 0) {
                fromFallback = true;
                resourceId = resolveResourceId(context, str + fallbackSuffix);
            }
            if (resourceId == 0) {
                return null;
            }
            try {
                String content = StreamReader.readText(context.getResources().openRawResource(resourceId), "");
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                // Content found under the fallback name is decoded before parsing
                String json = fromFallback ? ConfigDecoder.decode(content) : content;
                jSONObject = new JSONObject(json);
            } catch (IOException e) {
                e.printStackTrace();
                // jSONObject is still null at this point, so a read or parse failure returns null
                // and caches nothing. The next call tries again.
                return jSONObject;
            } catch (JSONException e) {
                e.printStackTrace();
                return jSONObject;
            }
            configCache.put(str, jSONObject);
            return jSONObject;
        }
    }
}
