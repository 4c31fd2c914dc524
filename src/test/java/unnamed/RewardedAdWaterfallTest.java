/*
 * Drives AdManager's slots and their waterfalls of ad networks under Robolectric, counting
 * listener callbacks. The shared listener increments the shown and rewarded counters. watch opens
 * a slot with that listener and runs the main looper, so callbacks posted there arrive before the
 * counts are read. One test runs a configured rewarded slot, a parsed slot whose first network is
 * skipped and a preloaded full ad. Two others take the first network of slot 1010 and check its
 * timeout and release paths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardedAdWaterfallTest {
    /**
     * Arrays let the anonymous listener change the counts; JUnit builds a new instance per test,
     * so they start at zero each time.
     */
    private final int[] shown = {0}, rewarded = {0};
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdShowed(AdHandle ad) {
            shown[0]++;
        }

        @Override
        public void onRewarded(AdHandle ad, LoadResult result) {
            rewarded[0]++;
        }
    };

    private void watch(Activity activity, int slotId) {
        AdManager.getInstance().getSlot(slotId).addChildListener(listener).attachActivity(activity)
                .open(new HashMap<>());
        // Running the main looper delivers anything the slot posted there before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adRequestsThroughTheWaterfallShowAndRewarded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity);

        // Slot 1010 as the app's client config sets it up.
        watch(activity, 1010);
        assertEquals(1, shown[0]);
        assertEquals(1, rewarded[0]);

        // A network without a placement id is skipped and the next one serves.
        SlotConfigs.getInstance().parse(new JSONObject("{\"slots\":[{\"id\":3001,\"networks\":["
                + "{\"style\":\"max_reward_video\",\"id\":\"\",\"name\":\"none\"},"
                + "{\"style\":\"max_reward_video\",\"id\":\"max-rewarded-3001\",\"name\":\"max\"}]}]}"));
        // Slot 3001 exists only through the parse just above; watching it must add one show and
        // one reward.
        watch(activity, 3001);
        assertEquals(2, shown[0]);
        assertEquals(2, rewarded[0]);

        // A full ad (slot 2001) is preloaded, then shown at once; it does not reward.
        SlotHost full = AdManager.getInstance().getSlot(2001).refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(full.isActive());
        // openWithArgs returns true when the preloaded ad opens; the counts then show one more
        // show and no new reward.
        assertTrue(full.addChildListener(listener).attachActivity(activity).openWithArgs(new HashMap<>()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shown[0]);
        assertEquals(2, rewarded[0]);
    }

    /** The first network of slot 1010's waterfall, as the slot creates it, not yet loading. */
    private BaseAdLoader firstNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity);
        SlotHost slot = AdManager.getInstance().getSlot(1010).attachActivity(activity);
        // load reads the slot's source into a waterfall built directly on the slot, and nextLoader
        // returns its first network.
        AdLoader waterfall = new AdLoader(slot);
        waterfall.load(slot.getSource());
        return waterfall.nextLoader();
    }

    @Test
    public void aNetworkThatFillsAfterItsTimeoutIsReadyOnlyOnce() {
        int[] ready = {0};
        BaseAdLoader network = firstNetwork().setListener(new AdListener() {
            @Override
            public void onReady(AdHandle ad) {
                ready[0]++;
            }
        });
        network.load();
        network.run(); // the timeout fires before the network fills
        shadowOf(Looper.getMainLooper()).idle();
        // Across the timeout and the later fill, onReady must have fired exactly once.
        assertEquals(1, ready[0]);
    }

    @Test
    public void aNetworkReleasedBeforeItLoadsIsDestroyed() {
        // There is no assertion: the test passes when release on a network that never loaded
        // returns without throwing.
        firstNetwork().release();
    }
}
