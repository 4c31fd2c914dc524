package unnamed;

/** The uploader's event filter (AppComponent.getItemFilter()): events switched off are not sent. */
public class PrefUserStore implements ItemFilter {

    public PrefUserStore(AppComponent provider) {
    }

    @Override
    public boolean accept(AnalyticsEvent event) {
        return !event.isDisabled();
    }
}
