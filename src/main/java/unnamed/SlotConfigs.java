/*
 * Process-wide registry of slot configs keyed by slot id. It is filled lazily from the client
 * config the first time getInstance runs while an app context is available.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The slot configs (key "slots" of the app's client config resource), read once the AdManager has a context. A slot
 * missing from it gets a default config: enabled, no caps, no networks.
 */
public class SlotConfigs {
    private static SlotConfigs instance;
    private final HashMap<Integer, SlotConfig> slots = new HashMap<>();
    private boolean loaded;

    public static synchronized SlotConfigs getInstance() {
        if (instance == null) {
            instance = new SlotConfigs();
        }
        // Before the app context exists, the instance comes back empty and unloaded, and a later
        // call parses it. loaded is set before parsing, so a parse that finds nothing is not
        // retried.
        if (!instance.loaded && AdManager.getAppContext() != null) {
            instance.loaded = true;
            instance.parse(ConfigLoader.loadConfig(AdManager.getAppContext(), "raw/client"));
        }
        return instance;
    }

    void parse(JSONObject json) {
        JSONArray list = json == null ? null : json.optJSONArray("slots");
        for (int i = 0; list != null && i < list.length(); i++) {
            SlotConfig config = new SlotConfig(list.optJSONObject(i));
            // A later entry with the same id replaces the earlier one.
            slots.put(config.slotId, config);
        }
    }

    public HashMap<Integer, SlotConfig> getSlots() {
        return slots;
    }

    SlotConfig getSlot(int slotId) {
        SlotConfig config = slots.get(slotId);
        // The fallback is new on each call and never stored in the map.
        return config != null ? config : new SlotConfig(slotId);
    }
}
