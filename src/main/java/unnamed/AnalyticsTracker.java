package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker implements EventReporter {
    private static final String requiredClassName = KeyedStringHelper.transform("");
    private FirebaseAnalytics firebaseAnalytics;
    private Context context;

    AnalyticsTracker(Context context) {
        this.context = context;
    }

    private void logEvent(TrackingEvent event) {
        try {
            if (firebaseAnalytics == null) {
                Class.forName(requiredClassName);
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
            firebaseAnalytics.logEvent(event.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void track(TrackingEvent e) {
        logEvent(e);
    }

    @Override
    public void report(TrackingEvent e) {
        logEvent(e);
    }
}
