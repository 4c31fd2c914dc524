package unnamed;

/** The uploader's event filter (AppContext2.getAdRouter()): events switched off are not sent. */
public class PrefUserStore implements ItemFilter {

    public PrefUserStore(AppContext2 provider) {
    }

    @Override
    public boolean accept(AnalyticsEvent event) {
        return !event.isDisabled();
    }
}
