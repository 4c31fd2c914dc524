/*
 * Loads the app's remote config through AppConfig with the Robolectric application as context and
 * checks the terms link it holds.
 */
package dalvenix.mgdice;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void remoteConfigIsTheRawResourceClient() {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject config = AppConfig.getRemoteConfig(context);
        // optString gives an empty string for a missing key, so an absent entry fails the
        // comparison instead of throwing.
        assertEquals("https://dicecat.example/terms.html", config.optString(AppConfig.ContactInfo.termsUrl));
    }
}
