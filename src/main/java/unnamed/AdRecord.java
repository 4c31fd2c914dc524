/*
 * A plain holder mapped to and from a store row. The id stays -1 until setId is called, the type
 * defaults to STANDARD, and the JSON travels as text through getName and setName.
 */
package unnamed;

import com.android.ads.model.AdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics record kept for upload (AdCache, EventRecordStore): the event's JSON, its bucket,
 * and how often it was handed on (its status in the store). Its name is the JSON text, so the store
 * keeps the JSON in one column.
 */
public class AdRecord {
    /**
     * -1 until the store assigns an id through setId.
     */
    private long id = -1;
    private AdType type = AdType.STANDARD;
    private JSONObject json;
    private int count;
    private long time;

    public AdRecord() {
    }

    public AdRecord(AdType type, JSONObject json) {
        this.type = type;
        this.json = json;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public AdType getType() {
        return type;
    }

    /** The bucket as the store keeps it: its ordinal. */
    public void setType(int ordinal) {
        // values()[ordinal] throws ArrayIndexOutOfBoundsException for an ordinal outside AdType's
        // range, so stored values must follow this enum's order.
        this.type = AdType.values()[ordinal];
    }

    public String getName() {
        return json == null ? null : json.toString();
    }

    public void setName(String text) {
        try {
            // Unparseable text gives a null json instead of an exception, and getName then returns
            // null too.
            json = text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            json = null;
        }
    }

    /**
     * Status and count are one field, so setStatus and setCount overwrite each other.
     */
    public int getStatus() {
        return count;
    }

    public void setStatus(int status) {
        this.count = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public JSONObject getJson() {
        return json;
    }
}
