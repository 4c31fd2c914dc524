package unnamed;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics core: makes events and takes the sent ones. A sent event is queued for upload as
 * JSON, logged, and forwarded to Firebase through AnalyticsTracker.
 */
public class AppContext implements EventReporter {
    public static final String TAG = KeyedStringHelper.transform("");
    static final int EVENT = 0x200, CORE_EVENT = 0x201;
    private static volatile AppContext instance;

    private final Context context;
    private final AnalyticsTracker forwarder;
    final List<JSONObject> pending = new ArrayList<>();
    int level;

    private AppContext(Context context) {
        this.context = context;
        this.forwarder = new AnalyticsTracker(context);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static synchronized AppContext init(Context context) {
        if (instance == null) {
            instance = new AppContext(context.getApplicationContext());
        }
        return instance;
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
        synchronized (pending) {
            for (JSONObject json : pending) {
                Logger2.debug(TAG, json.toString());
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
        return Math.abs(String.valueOf(id).hashCode());
    }

    @Override
    public void track(AnalyticsEvent e) {
        report(e);
    }

    @Override
    public void report(AnalyticsEvent e) {
        JSONObject json = e.toJson();
        synchronized (pending) {
            pending.add(json);
        }
        Logger2.debug(TAG, e.getName() + json);
        forwarder.report(e);
    }
}
