/*
 * Wraps a JSON object and reads each override from it on every call, using org.json's opt
 * defaults. Absent numbers give 0 and absent strings give an empty string, except where a getter
 * names its own default.
 */
package unnamed;

import org.json.JSONObject;

/** Remote overrides of a slot's caps and values. */
public class RemoteConfig {
    private final JSONObject json;
    public boolean ready;

    RemoteConfig(JSONObject json) {
        this.json = json;
        // Read once at construction and public, so it can change later without touching the JSON;
        // it is true when the key is absent.
        this.ready = json.optBoolean("ready", true);
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled", true);
    }

    public int getPlayLimit() {
        // Gives -1 when the key is absent, unlike the other numbers.
        return json.optInt("play_limit", -1);
    }

    public int getCooldownSeconds() {
        return json.optInt("cooldown");
    }

    public int getMaxPlays() {
        return json.optInt("max_plays");
    }

    public String getLabel() {
        return json.optString("label");
    }

    public String getKey() {
        return json.optString("key");
    }

    public int getPrimary() {
        return json.optInt("primary");
    }

    public int getSecondary() {
        return json.optInt("secondary");
    }

    public long getPrimaryTime() {
        return json.optLong("primary_time");
    }

    public long getSecondaryTime() {
        return json.optLong("secondary_time");
    }

    public int getPriority() {
        return json.optInt("priority");
    }

    public int getWeight() {
        return json.optInt("weight");
    }
}
