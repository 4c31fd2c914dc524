/*
 * accept returns the negation of the event's isDisabled flag and checks nothing else about the
 * event.
 */
package unnamed;

/** The uploader's event filter (AppComponent.getItemFilter()): events switched off are not sent. */
public class EnabledEventFilter implements ItemFilter {

    public EnabledEventFilter(AppComponent provider) {
    }

    @Override
    public boolean accept(AnalyticsEvent event) {
        return !event.isDisabled();
    }
}
