/*
 * The type and name are held by AnalyticsEvent. send checks both the analytics core and the
 * event's own shouldReport before calling report, and toString joins the name and the params.
 */
package unnamed;

/** An analytics event built by the app and sent to the analytics core. */
public class EventBuilder extends AnalyticsEvent<EventBuilder> {
    public EventBuilder(int type, String name) {
        super(type, name);
    }

    /** Reports the event unless it is disabled or sampled out, or the analytics core is not started. */
    public void send() {
        // An event sent before the core exists is dropped, not queued.
        if (AppContext.getInstance() != null && shouldReport()) {
            report();
        }
    }

    @Override
    public String toString() {
        return name + getParams();
    }
}
