/*
 * Parses one slot's JSON entry into public settings plus the enabled flag, two style sets and the
 * ordered waterfall. The id-only constructor keeps the defaults: empty strings, zero caps and no
 * networks. The getters hand out the live collections, so a caller that changes them changes this
 * config.
 */
package unnamed;

import com.common.enum2.Style;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Config of one ad slot: its frequency caps and its waterfall of networks.
 */
public class SlotConfig implements AdSource {
    public int slotId;
    /**
     * The empty-string defaults mean an id-only config never yields null names.
     */
    public String key = "", name = "", label = "", placement = "", format = "", size = "", orientation = "", extras = "";
    public String network = "";
    public int mode;
    public int playLimit, cooldownSeconds, maxPlays;
    public long timeoutMs;
    /** How the slot shows: see PreloadSlotController, SharedSlotController, DirectSlotController. */
    public boolean preload, shared, direct;
    private boolean enabled = true;
    private final Set<Style> blacklist = new HashSet<>(), whitelist = new HashSet<>();
    private final List<WaterfallEntry> configs = new ArrayList<>();

    SlotConfig(int slotId) {
        this.slotId = slotId;
    }

    SlotConfig(JSONObject json) {
        // Absent keys fall back to org.json defaults: 0 for numbers, an empty string for strings
        // and false for the style flags. Only enabled defaults to true.
        this(json.optInt("id"));
        key = json.optString("key");
        name = json.optString("name");
        label = json.optString("label");
        placement = json.optString("placement");
        format = json.optString("format");
        size = json.optString("size");
        orientation = json.optString("orientation");
        extras = json.optString("extras");
        network = json.optString("network");
        mode = json.optInt("mode");
        playLimit = json.optInt("play_limit");
        cooldownSeconds = json.optInt("cooldown");
        maxPlays = json.optInt("max_plays");
        timeoutMs = json.optLong("timeout");
        enabled = json.optBoolean("enabled", true);
        preload = json.optBoolean("preload");
        shared = json.optBoolean("shared");
        direct = json.optBoolean("direct");
        readStyles(json.optJSONArray("blacklist"), blacklist);
        readStyles(json.optJSONArray("whitelist"), whitelist);
        JSONArray networks = json.optJSONArray("networks");
        // Networks keep their array order; a missing array leaves the list empty.
        for (int i = 0; networks != null && i < networks.length(); i++) {
            configs.add(new WaterfallEntry(networks.optJSONObject(i)));
        }
    }

    private static void readStyles(JSONArray names, Set<Style> into) {
        for (int i = 0; names != null && i < names.length(); i++) {
            try {
                // A name must match a Style constant exactly; an unknown or misspelled name is
                // skipped silently rather than failing the whole slot.
                into.add(Style.valueOf(names.optString(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public Set<Style> getBlacklist() {
        return blacklist;
    }

    public Set<Style> getWhitelist() {
        return whitelist;
    }

    @Override
    public List<WaterfallEntry> getConfigs() {
        return configs;
    }
}
