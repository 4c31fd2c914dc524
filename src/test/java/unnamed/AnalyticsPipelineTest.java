/*
 * Covers two paths of the analytics and network code under Robolectric with a plain Application.
 * The first test stores an Android id, initialises AppContext and sends one event. It expects one
 * more queued entry and one more AppsFlyer value map carrying that id. The second test removes the
 * active network and expects HttpPoster.postEncrypted to call its callback with false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsPipelineTest {

    @Test
    public void timedEventIsQueuedAndForwardedToAppsFlyerWithItsValues() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        AppContext analytics = AppContext.init(app);
        // Counts are taken before the event, so the checks hold whatever earlier tests left in the
        // queue and in AppsFlyer's list.
        int queued = analytics.pending.size();
        int forwarded = AppsFlyerLib.getInstance().values.size();

        AttributionTracker.trackEventWithContext(app, "roll_dice");

        assertEquals(queued + 1, analytics.pending.size());
        assertEquals(forwarded + 1, AppsFlyerLib.getInstance().values.size());
        assertTrue(AppsFlyerLib.getInstance().values.get(forwarded).containsValue("device-7"));
    }

    @Test
    public void anEncryptedPostWithoutNetworkReportsItsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // A one-element array lets the lambda store the callback's result; it is checked right
        // after the call, so the callback must run before postEncrypted returns, and null would
        // mean it never ran.
        Boolean[] result = {null};

        HttpPoster.postEncrypted("http://localhost/", "{}", (ok, msg) -> result[0] = ok);

        assertEquals(Boolean.FALSE, result[0]);
    }
}
