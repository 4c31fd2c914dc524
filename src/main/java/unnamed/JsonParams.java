/*
 * Holds an event's params and gives them out by type: a check and a cast per key, a visitor for
 * the four plain kinds, and a JSON form. A missing key reads as null and fails every is-check, and
 * getInt then returns its default. The getters cast without checking, so a get on a value of
 * another kind throws ClassCastException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The key/value params of an analytics event. */
public class JsonParams {
    /**
     * LinkedHashMap keeps insertion order, so the visitor and the JSON see keys in the order they
     * were put. A second put of the same key replaces the value but keeps the key's first place.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public boolean isString(String key) {
        return values.get(key) instanceof String;
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    public boolean isBoolean(String key) {
        return values.get(key) instanceof Boolean;
    }

    public Boolean getBoolean(String key) {
        return (Boolean) values.get(key);
    }

    public boolean isNumber(String key) {
        return values.get(key) instanceof Number;
    }

    public Number getNumber(String key) {
        return (Number) values.get(key);
    }

    /** A value that is neither text, a flag, a number nor a date: a map, a list or another object. */
    public boolean isObject(String key) {
        Object value = values.get(key);
        return value != null && !(value instanceof String || value instanceof Boolean || value instanceof Number || value instanceof Date);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public int getInt(String key, int defValue) {
        Object value = values.get(key);
        // Any Number is narrowed with intValue: 3.9 gives 3, and a Long beyond the int range wraps
        // around.
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    /** Hands each text, flag, number and date value to the visitor. */
    public void visitAll(Visitor visitor) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object value = e.getValue();
            // Number is tested first. Maps, lists, other objects and null values are never passed
            // to the visitor.
            if (value instanceof Number) visitor.put(e.getKey(), (Number) value);
            else if (value instanceof String) visitor.put(e.getKey(), (String) value);
            else if (value instanceof Boolean) visitor.put(e.getKey(), (Boolean) value);
            else if (value instanceof Date) visitor.put(e.getKey(), (Date) value);
        }
    }

    public interface Visitor {
        void put(String key, Number value);

        void put(String key, String value);

        void put(String key, Boolean value);

        void put(String key, Date value);
    }

    /** The params as JSON; a Date is sent as its epoch milliseconds. */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            // Example: a Date 1000 ms after the epoch is stored as the long 1000.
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
        // Builds the JSON again on every call.
        return toJSONObject().toString();
    }
}
