package unnamed;

import com.android.ads.model.AdType;

/** Says how soon an event goes to the uploader (AppComponent.getNetworkMonitor()). */
public interface NetworkMonitor {
    AdType classify(AnalyticsEvent event);
}
