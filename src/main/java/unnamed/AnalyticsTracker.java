/*
 * Sends each analytics event to Firebase Analytics by name only, with no parameters. track and
 * report do the same thing, and the Firebase instance is created on first use.
 */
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

    private void logEvent(AnalyticsEvent event) {
        try {
            // The class lookup runs before the instance is fetched. If it throws, the exception is
            // caught below, the field stays null and the next event tries again.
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
    public void track(AnalyticsEvent e) {
        logEvent(e);
    }

    @Override
    public void report(AnalyticsEvent e) {
        logEvent(e);
    }
}
