package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The key/value params of an analytics event. */
public class JsonParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The params as JSON; a Date is sent as its epoch milliseconds. */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object value = e.getValue() instanceof Date ? ((Date) e.getValue()).getTime() : e.getValue();
            try {
                json.put(e.getKey(), value);
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
