/*
 * Runs a seven-day sign-in cycle that pays gold from REWARDS. dayIndex (0 to 6) selects today's
 * reward, and todaySignState is 0 before today's claim and 1 after it. When a day turns over,
 * onNewDay moves to the next index only if the previous day was claimed, so a day that was not
 * claimed is offered again. A lastTickTime of 0 keeps today closed both in canClaimToday and in
 * getDayState.
 */
package com.galralio.psrsesenser;

import com.pelsavio.DailySignData;
import com.galralio.smsassster.ServerResponse;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.SavedTable;

public class DailySignPresenter
extends GameModule {
    private SavedTable saver;
    private DailySignData signData;
    /**
     * Gold per cycle day, read by dayIndex 0 to 6.
     */
    public static final long[] REWARDS = new long[]{50000L, 100000L, 120000L, 140000L, 160000L, 180000L, 200000L};

    @Override
    protected void onCreate() {
        super.onCreate();
        this.saver = gameDataRegistry.dailySignData;
        this.signData = (DailySignData)this.saver.getData();
    }

    @Override
    public void onNewDay() {
        super.onNewDay();
        // Changes nothing until the game has ticked at least once.
        if (this.gameManager.lastTickTime > 0L) {
            if (this.signData.todaySignState == 1) {
                this.signData.todaySignState = 0;
                // After index 6 the cycle wraps: a claimed last day leads back to the 50000 reward
                // at index 0.
                if (++this.signData.dayIndex >= 7) {
                    this.signData.dayIndex = 0;
                }
            }
            this.saver.markDirty(true);
        }
    }

    /**
     * day is 1-based: day 1 reads REWARDS[0] and day 7 reads REWARDS[6].
     */
    public ServerResponse createReward(int day) {
        ServerResponse resp = new ServerResponse();
        resp.withValue(REWARDS[day - 1]);
        return resp;
    }

    public int getDayIndex() {
        return this.signData.dayIndex;
    }

    @Override
    public void onModulesReady() {
        super.onModulesReady();
    }

    /**
     * Pays only while todaySignState is 0, so a second call on the same day returns false and pays
     * nothing. Unlike canClaimToday, it does not check lastTickTime.
     */
    public boolean claimTodayReward() {
        if (this.signData.todaySignState == 0) {
            this.gameManager.playerWallet.addGold(REWARDS[this.signData.dayIndex]);
            this.gameManager.fireEvent(PlayerEventType.OnGoldChangedAni, REWARDS[this.signData.dayIndex]);
            this.signData.todaySignState = 1;
            this.saver.markDirty(true);
            this.gameManager.fireEvent(PlayerEventType.DailySignStateChange);
            return true;
        }
        return false;
    }

    public boolean canClaimToday() {
        return this.signData.todaySignState == 0 && this.gameManager.lastTickTime > 0L;
    }

    // 0 = claimable, 1 = claimed, 2 = not yet available
    public int getDayState(int day) {
        // Example with dayIndex 2: day 3 is today, so it is 0 before the claim and 1 after; days 1
        // and 2 are 1; days 4 to 7 are 2. Today is also 2 when lastTickTime is 0 or when the state
        // is neither 0 nor 1.
        int index = day - 1;
        if (index == this.signData.dayIndex) {
            if (this.gameManager.lastTickTime == 0L) {
                return 2;
            }
            if (this.signData.todaySignState == 0) {
                return 0;
            }
            if (this.signData.todaySignState == 1) {
                return 1;
            }
        } else if (index < this.signData.dayIndex) {
            return 1;
        }
        return 2;
    }
}
