/*
 * Two entry points for an event, track and report; implementations decide what separates them.
 */
package unnamed;

/** Receives sent analytics events. */
public interface EventReporter {
    void track(AnalyticsEvent e);

    void report(AnalyticsEvent e);
}
