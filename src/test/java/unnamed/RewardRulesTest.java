/*
 * Plain JUnit checks of two helpers, with no Android or game setup. RewardCardHelper must tell
 * card cells from other codes and pull a prize index out of them. TimeFormatter must place a
 * timestamp in its Monday-started round and format durations and countdowns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Board cell codes and the real-prize round clock. */
public class RewardRulesTest {

    @Test
    public void fragmentCellsCarryThePrizeId() {
        assertTrue(RewardCardHelper.isCardReward(1007));
        assertEquals(7, RewardCardHelper.getRewardIndex(1007));
        // 1999 yields -1, so not every code in the thousands maps to an index; 100 and 999 are not
        // card cells at all.
        assertEquals(-1, RewardCardHelper.getRewardIndex(1999));
        assertFalse(RewardCardHelper.isCardReward(100));
        assertFalse(RewardCardHelper.isCardReward(999));
    }

    @Test
    public void roundsRunMondayToMonday() {
        long tuesday = 1_700_000_000L; // 2023-11-14T22:13:20Z
        long start = TimeFormatter.getRoundStart(tuesday);
        assertEquals(1_699_833_600L, start); // 2023-11-13T00:00Z, Monday
        // The end is the start plus 604800 seconds, one week.
        assertEquals(start + 7 * 24 * 3600, TimeFormatter.getRoundEnd(tuesday));
        assertEquals("2d:05h:30m", TimeFormatter.formatDuration(2 * 86400 + 5 * 3600 + 30 * 60, "Dd:Hh:Mm"));
        // 899 seconds is 14 minutes and 59 seconds.
        assertEquals("14:59", TimeFormatter.formatCountdown(899));
    }
}
