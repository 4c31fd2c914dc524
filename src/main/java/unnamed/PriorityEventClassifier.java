package unnamed;

import com.android.ads.model.AdType;

/** Core events go at once, plain events in the regular batches, timed events deferred. */
public class PriorityEventClassifier implements EventClassifier {
    @Override
    public AdType classify(AnalyticsEvent event) {
        // Ids are compared with ==, so only exact matches pick the first two buckets. Any other id
        // goes to BANNER, a bucket PrimaryJob does not send.
        if (event.getId() == AppContext.CORE_EVENT) return AdType.INTERSTITIAL;
        if (event.getId() == AppContext.EVENT) return AdType.STANDARD;
        return AdType.BANNER;
    }
}
