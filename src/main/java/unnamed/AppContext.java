/*
 * A lazily created singleton: init wraps the application context once, and getInstance and
 * getTracker return null before that. report runs an event through the container's dispatcher,
 * appends its JSON to the pending list under that list's lock, logs it and forwards it. flush runs
 * on activity pause and destroy, logging and emptying the list. The various get accessors return
 * this same object. Ad units are cached under an "id/name" key.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics core: makes events and takes the sent ones. A sent event is filled in by the
 * container's EventDispatcher, queued for upload as JSON, logged, and forwarded to Firebase through
 * AnalyticsTracker. It holds the SDK's service container (AppComponentImpl) and the ad units the
 * lifecycle trackers drive, and it watches the activities: a paused or destroyed one hands the
 * queued events on.
 */
public class AppContext implements EventReporter {
    public static final String TAG = KeyedStringHelper.transform("");
    static final int EVENT = 0x200, CORE_EVENT = 0x201;
    /**
     * volatile, so the unsynchronized getInstance sees the instance published by the synchronized
     * init.
     */
    private static volatile AppContext instance;

    private final Context context;
    private final AnalyticsTracker forwarder;
    final List<JSONObject> pending = new ArrayList<>();
    int level;
    private AppComponent components;
    private final Map<String, AdUnit> adUnits = new HashMap<>();

    private AppContext(Context context) {
        this.context = context;
        this.forwarder = new AnalyticsTracker(context);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static synchronized AppContext init(Context context) {
        if (instance == null) {
            // Holding the application context, not the caller's, keeps the singleton from
            // retaining an Activity.
            instance = new AppContext(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized AppComponent getComponents() {
        if (components == null) {
            // Built on first use under this object's lock, so concurrent callers get one
            // container.
            components = new AppComponentImpl(context);
        }
        return components;
    }

    Context getContext() {
        return context;
    }

    synchronized AdUnit findAdUnit(int id, String name) {
        // The key joins id and name; for example, slot 3 named "inter" gives "3/inter", and the
        // same name under two ids gives two units.
        return adUnits.get(id + "/" + name);
    }

    synchronized AdUnit createAdUnit(int id, String name) {
        AdUnit unit = new AdUnit(id, name);
        // put replaces any unit already stored under the key.
        adUnits.put(id + "/" + name, unit);
        return unit;
    }

    AdUnit obtainAdUnit(int id, String name) {
        AdUnit unit = findAdUnit(id, name);
        return unit != null ? unit : createAdUnit(id, name);
    }

    /** The ad unit made under this name; without one, a new unit of no configured slot (id 0). */
    synchronized AdUnit getPlacement(String name) {
        // Matches by name alone and ignores the id; when several units share the name, whichever
        // the HashMap yields first is returned.
        for (AdUnit unit : adUnits.values()) {
            if (unit.name.equals(name)) {
                return unit;
            }
        }
        // The fallback is cached under "0/" plus the name, so a later call with the same name
        // finds it.
        return createAdUnit(0, name);
    }

    AppContext getActivityMonitor() {
        return this;
    }

    void onPaused(Activity activity) {
        flush();
    }

    void onDestroyed(Activity activity) {
        flush();
    }

    public EventBuilder createEvent(String name) {
        return new EventBuilder(EVENT, name);
    }

    public EventBuilder createCoreEvent(String name) {
        return new EventBuilder(CORE_EVENT, name);
    }

    public EventBuilder event(String name) {
        return createEvent(name);
    }

    AppContext getAnalytics() {
        return this;
    }

    static AppContext getTracker() {
        return instance;
    }

    void setLevel(int level) {
        this.level = level;
    }

    /** Hands the queued events on: logs them and empties the queue. */
    void flush() {
        // Locks the same list monitor that report uses, so no event is added while the list is
        // logged and cleared.
        synchronized (pending) {
            for (JSONObject json : pending) {
                AppLog.debug(TAG, json.toString());
            }
            pending.clear();
        }
    }

    AppContext getServices() {
        return this;
    }

    EventReporter getReporter() {
        return this;
    }

    AppContext getIdentity() {
        return this;
    }

    /** Stable per-device hash, for hash sampling. */
    int getHashValue() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a null id into "null", so a hash is still produced; Math.abs of
        // Integer.MIN_VALUE stays negative.
        return Math.abs(String.valueOf(id).hashCode());
    }

    @Override
    public void track(AnalyticsEvent e) {
        report(e);
    }

    @Override
    public void report(AnalyticsEvent e) {
        // Handlers and the dispatcher run before toJson, so whatever they fill into the event is
        // in the queued copy.
        EventDispatcher dispatcher = getComponents().getEventDispatcher();
        dispatcher.dispatchToHandlers(e);
        dispatcher.dispatchEvent(e);
        JSONObject json = e.toJson();
        synchronized (pending) {
            pending.add(json);
        }
        AppLog.debug(TAG, e.getName() + json);
        // Forwarding happens outside the lock, after the event is queued and logged.
        forwarder.report(e);
    }
}
