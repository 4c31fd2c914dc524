/*
 * Subclasses say, by event type and name, which events they take. They then add device info and a
 * timestamp to those events and write their own fields into a record's JSON.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A listener of the SDK's EventDispatcher: it says which events it takes, and adds what it knows to
 * those events and to stored records.
 */
public abstract class EventListener {
    public abstract boolean shouldFill(int eventType, String name);

    public abstract void addDeviceInfo(AnalyticsEvent event);

    public abstract void addTimestamp(AnalyticsEvent event);

    public abstract void fillRecord(AdRecord record, JSONObject dest);
}
