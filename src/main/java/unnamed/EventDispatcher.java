/*
 * Hands events to registered listeners, and each listener is asked through shouldFill whether it
 * handles an id and name. Three entry points share that filter but call different listener hooks:
 * device info, timestamp or JSON record filling.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventDispatcher {

    List<EventListener> listeners = new ArrayList<>();

    /**
     * Shared by all instances: listeners queued here before a dispatcher exists are moved into the
     * next one built and then cleared, so later dispatchers do not get them.
     */
    static List<EventListener> pendingListeners = new ArrayList<>();

    public EventDispatcher(AppComponent provider) {

        addListener(new EventParamsFiller(provider));

        listeners.addAll(pendingListeners);
        pendingListeners.clear();

    }

    public void dispatchToHandlers(AnalyticsEvent event) {
        int eventId = event.getId();
        String eventName = event.getName();

        for (EventListener listener : this.listeners) {
            if (listener.shouldFill(eventId, eventName)) {
                listener.addDeviceInfo(event);
            }
        }
    }


    public void addListener(EventListener listener) {
        // Null listeners and ones already present (by equals) are skipped.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }


    public void dispatchJsonEvent(AdRecord event) {
        JSONObject eventData = event.getJson();
        if (eventData == null) {
            return;
        }

        int eventType = eventData.optInt(KeyedStringHelper.transform(""), 0);
        String eventName = eventData.optString(KeyedStringHelper.transform(""), "");

        // A record whose JSON lacks a non-zero type or a non-empty name reaches no listener.
        if (eventType == 0 || TextUtils.isEmpty(eventName)) {
            return;
        }

        for (EventListener listener : this.listeners) {
            if (listener.shouldFill(eventType, eventName)) {
                listener.fillRecord(event, eventData);
            }
        }
    }

    public void dispatchEvent(AnalyticsEvent event) {
        int eventId = event.getId();
        String eventName = event.getName();

        for (EventListener listener : this.listeners) {
            if (listener.shouldFill(eventId, eventName)) {
                listener.addTimestamp(event);
            }
        }
    }

}
