/*
 * Builds analytics events for each loader step without sending them. Every event is named "ad_"
 * plus the step and carries the slot id, style name and placement. The longer form adds value, ms,
 * extra and tag. The public helpers fix the step name. error puts the error text in extra with an
 * empty tag, failed adds a reason, and timeout adds only ms. The EventBuilder is returned to the
 * caller.
 */
package unnamed;

import com.common.enum2.Style;

/**
 * Analytics events of the network loaders: one event per step, with the slot, network, placement
 * and the step's values.
 */
class AdReporter {
    private static EventBuilder event(String step, HostContext host, Style style, String placementId) {
        EventBuilder event = new EventBuilder(AppContext.EVENT, "ad_" + step);
        // A missing host gives slot 0 and a missing style gives an empty name, so an event still
        // builds without either.
        event.put("slot", host == null ? 0 : host.getId());
        event.put("style", style == null ? "" : style.getName());
        event.put("placement", placementId);
        return event;
    }

    private static EventBuilder event(String step, HostContext host, Style style, String placementId, Object value,
                                      long ms, String extra, String tag) {
        EventBuilder event = event(step, host, style, placementId);
        // String.valueOf turns a null value into the text "null".
        event.put("value", String.valueOf(value));
        event.put("ms", ms);
        event.put("extra", extra);
        event.put("tag", tag);
        return event;
    }

    static EventBuilder init(HostContext host, Style style, String placementId) {
        return event("init", host, style, placementId);
    }

    static EventBuilder request(HostContext host, Style style, String placementId, Object value, long ms,
                                String extra, String tag) {
        return event("request", host, style, placementId, value, ms, extra, tag);
    }

    static EventBuilder elapsed(HostContext host, Style style, String placementId, Object value, long ms,
                                String extra, String tag) {
        return event("elapsed", host, style, placementId, value, ms, extra, tag);
    }

    static EventBuilder loaded(HostContext host, Style style, String placementId, Object value, long ms,
                               String extra, String tag) {
        return event("loaded", host, style, placementId, value, ms, extra, tag);
    }

    static EventBuilder completion(HostContext host, Style style, String placementId, Object value, long ms,
                                   String extra, String tag) {
        return event("completion", host, style, placementId, value, ms, extra, tag);
    }

    static EventBuilder duration(HostContext host, Style style, String placementId, long ms, String extra, String tag) {
        // duration takes no value argument and passes null, so its value field reads "null".
        return event("duration", host, style, placementId, null, ms, extra, tag);
    }

    /**
     * Parameter order differs here: placementId comes before style, unlike the other helpers, and
     * callers must match it.
     */
    static EventBuilder timeout(HostContext host, String placementId, Style style, long delay) {
        // Only the base fields plus ms; there is no value, extra or tag.
        return event("timeout", host, style, placementId).put("ms", delay);
    }

    static EventBuilder error(HostContext host, Style style, String placementId, Object value, long ms, String error) {
        // For example, error(host, style, "p", 3, 120, "timeout") gives ad_error with value "3",
        // ms 120, extra "timeout" and tag "".
        return event("error", host, style, placementId, value, ms, error, "");
    }

    static EventBuilder failed(HostContext host, Style style, String placementId, Object value, long ms, String reason,
                               String extra, String tag) {
        // reason is added after the shared fields, so a failed event carries both extra and
        // reason.
        return event("failed", host, style, placementId, value, ms, extra, tag).put("reason", reason);
    }
}
