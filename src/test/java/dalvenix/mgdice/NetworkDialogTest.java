/*
 * Checks how BuySwitchManager behaves when the device reports no active network. Robolectric's
 * shadow of the connectivity service takes the network away before each call. One test expects
 * showNetworkDialog to return true and leave a NetworkDialog showing. The other expects a first
 * start to end up ready and no longer loading.
 */
package dalvenix.mgdice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NetworkDialogTest {

    @Test
    public void noNetworkShowsTheNetworkDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null active network is how Robolectric reports the device offline, and it must be set
        // before the call under test reads connectivity.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(BuySwitchManager.getInstance().showNetworkDialog(activity));
        // getLatestDialog returns the last dialog shown in this environment, so the check covers
        // both its type and whether it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkDialog && dialog.isShowing());
    }

    @Test
    public void aFirstStartWithoutNetworkIsReadyAndNoLongerLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The state is read right after start returns, with no looper idling, so an offline start
        // has to reach ready and not-loading within this call.
        BuySwitchManager.getInstance().start(101, activity);
        assertTrue(BuySwitchManager.getInstance().isReady());
        assertFalse(BuySwitchManager.getInstance().isLoading());
    }
}
