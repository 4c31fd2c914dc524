/*
 * Parses one JSON object into an entry whose fields are set once in the package-private
 * constructor and only read afterwards.
 */
package unnamed;

import com.common.enum2.Style;

import org.json.JSONObject;

/** One waterfall entry of a slot: network style, placement id, name and priority. */
public class WaterfallEntry {
    private Style style;
    private String id;
    private String name;
    private int priority;

    WaterfallEntry(JSONObject json) {
        try {
            // valueOf throws for any name that is no Style constant, a missing key included, so
            // such entries keep a null style.
            style = Style.valueOf(json.optString("style"));
        } catch (IllegalArgumentException e) {
            style = null;
        }
        id = json.optString("id");
        name = json.optString("name");
        // A missing or non-numeric priority reads as 0.
        priority = json.optInt("priority");
    }

    public Style getStyle() {
        return style;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // For name a and id 7 this prints a/7.
        return name + "/" + id;
    }
}
