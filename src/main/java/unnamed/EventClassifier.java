/*
 * classify returns an AdType for one event; implementations choose the rule.
 */
package unnamed;

import com.android.ads.model.AdType;

/** Says how soon an event goes to the uploader (AppComponent.getEventClassifier()). */
public interface EventClassifier {
    AdType classify(AnalyticsEvent event);
}
