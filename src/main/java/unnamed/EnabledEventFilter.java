package unnamed;

/** The uploader's event filter (AppContext2.getAdRouter()): events switched off are not sent. */
public class EnabledEventFilter implements ItemFilter {

    public EnabledEventFilter(AppContext2 provider) {
    }

    @Override
    public boolean accept(AnalyticsEvent event) {
        return !event.isDisabled();
    }
}
