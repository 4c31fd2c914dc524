package unnamed;

/**
 * Filter for events.
 */
public interface ItemFilter {
    boolean accept(AnalyticsEvent event);
}
