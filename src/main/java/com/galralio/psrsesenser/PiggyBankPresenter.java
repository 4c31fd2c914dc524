/*
 * Runs a piggy bank that fills one step at a time and pays out in cash (type 2) or gold (type 1).
 * resetBank starts a round: it sets a step target from the SDK data, rolls the reward type against
 * the player's cash, and clears the pot. Each claimStep then adds a random amount drawn from the
 * config tier matching the player's balance, until the target is met. claimReward pays the pot,
 * possibly multiplied, and starts the next round. The config is read in onModulesReady, so the
 * rolling and reward steps must wait until after it; canOpenPiggyBank gates claimStep and both
 * reward getters.
 */
package com.galralio.psrsesenser;

import com.badlogic.gdx.math.MathUtils;
import com.braviria.UiUtils;
import com.braviria.EventBuilder;
import com.pelsavio.PiggyBankConfig;
import com.pelsavio.PiggyBankData;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.SavedTable;

import unnamed.CashFormatter;

public class PiggyBankPresenter
extends GameModule {
    public static String TAG = "PiggyBank";
    /**
     * Daily cap on payouts claimed with a multiplier; getViewLimit replaces it with 5 in test
     * mode.
     */
    public int defaultViewLimit = 50;
    private SavedTable saver;
    private PiggyBankConfig config;
    private PiggyBankData bankData;

    // returns 2 for a cash bank, 1 for a gold bank
    private int rollRewardType() {
        PiggyBankConfig.PiggyRewardType stageStaticConf;
        long userCash = this.gameManager.gameWorld.getCashCoin();
        // Starts from the first tier and keeps the last tier whose cash threshold is below the
        // player's cash; the loop does not stop early. Needs at least one configured tier.
        stageStaticConf = this.config.rewardType.get(0);
        int i = 0;
        while (i < this.config.rewardType.size) {
            PiggyBankConfig.PiggyRewardType n = this.config.rewardType.get(i);
            if (n.cash < userCash) {
                stageStaticConf = n;
            }
            ++i;
        }
        // MathUtils.random(range) returns 0 to range inclusive. With cashWeight 3 and goldWeight
        // 7, values 0 to 3 give cash, which is 4 of 11 outcomes.
        int randomNum = MathUtils.random((int) (stageStaticConf.cashWeight + stageStaticConf.goldWeight));
        int rewardType = randomNum <= stageStaticConf.cashWeight ? 2 : 1;
        UiUtils.log(TAG, "\u968f\u673a\u5b58\u94b1\u7f50\u7c7b\u578b \u5f53\u524d\u7f8e\u5143=" + CashFormatter.format(userCash), "\u6863\u4f4d=" + stageStaticConf.cash, "\u7f8e\u5143\u6743\u91cd=" + stageStaticConf.cashWeight / 10000.0f, "\u91d1\u5e01\u6743\u503c=" + stageStaticConf.goldWeight / 10000.0f, "\u968f\u673a\u7ed3\u679c=" + (rewardType == 1 ? "\u91d1\u5e01" : "\u7f8e\u5143"));
        return rewardType;
    }

    /**
     * Picks a tier the same way rollRewardType does, using gold for a type-1 bank and cash
     * otherwise. It then draws uniformly from reward minus waveRange to reward plus waveRange:
     * with reward 1000 and waveRange 200, the result lies in 800 to 1200.
     */
    private long calcRewardValue() {
        String debug = "\u8ba1\u7b97\u672c\u6b21\u5956\u52b1\u503c type=";
        long reward = 0L;
        if (this.bankData.type == 1) {
            long curGold = this.gameManager.gameWorld.getGold().value();
            PiggyBankConfig.PiggyGoldReward stageStaticConf = this.config.goldReward.get(0);
            int i = 0;
            while (i < this.config.goldReward.size) {
                PiggyBankConfig.PiggyGoldReward n = this.config.goldReward.get(i);
                if (n.gold < curGold) {
                    stageStaticConf = n;
                }
                ++i;
            }
            reward = MathUtils.random(stageStaticConf.reward - stageStaticConf.waveRange, stageStaticConf.reward + stageStaticConf.waveRange);
            if (UiUtils.debugEnabled) {
                debug = debug + "\u91d1\u5e01";
                debug = debug + ", \u5f53\u524d\u91d1\u5e01=" + this.gameManager.gameWorld.getGold().format();
                debug = debug + ", \u5df2\u7b97\u4e0a2\u500d\u5b58\u94b1\u7f50\u91d1\u5e01=" + new EventBuilder(this.getGoldReward() * 2L).format();
                debug = debug + ", \u9636\u6bb5=" + stageStaticConf.gold;
                debug = debug + ", \u968f\u673a\u8303\u56f4=[" + (stageStaticConf.reward - stageStaticConf.waveRange) + "," + (stageStaticConf.reward + stageStaticConf.waveRange) + "]";
                debug = debug + ", \u968f\u673a\u7ed3\u679c=" + new EventBuilder(reward).format();
            }
        } else {
            long userCash = this.gameManager.gameWorld.getCashCoin();
            UiUtils.log("\u521d\u59cb\u5927\u6570\u503c", "\u7b97\u4e0a2\u500d\u5b58\u94b1\u7f50\u91d1\u5e01=" + this.gameManager.piggyBankPresenter.getCashReward() * 2L);
            PiggyBankConfig.PiggyCashReward stageStaticConf = this.config.cashReward.get(0);
            int i = 0;
            while (i < this.config.cashReward.size) {
                PiggyBankConfig.PiggyCashReward n = this.config.cashReward.get(i);
                if (n.cash < userCash) {
                    stageStaticConf = n;
                }
                ++i;
            }
            reward = MathUtils.random(stageStaticConf.reward - stageStaticConf.waveRange, stageStaticConf.reward + stageStaticConf.waveRange);
            if (UiUtils.debugEnabled) {
                debug = debug + "\u7f8e\u5143";
                debug = debug + ", \u5f53\u524d\u7f8e\u5143=" + userCash / 10000.0f;
                debug = debug + ", \u5df2\u7b97\u4e0a2\u500d\u5b58\u94b1\u7f50\u7f8e\u5143=" + this.getCashReward() * 2L / 10000.0f;
                debug = debug + ", \u9636\u6bb5=" + stageStaticConf.cash;
                debug = debug + ", \u968f\u673a\u8303\u56f4=[" + (stageStaticConf.reward - stageStaticConf.waveRange) + "," + (stageStaticConf.reward + stageStaticConf.waveRange) + "]";
                debug = debug + ", \u968f\u673a\u7ed3\u679c=" + reward;
            }
        }
        UiUtils.log(TAG, debug);
        return reward;
    }

    /**
     * Marks the round full at once and puts a random 10000 to 50000 into the pot, without changing
     * the reward type or the step count. fullTime counts rounds that became full, the same counter
     * that claimStep raises.
     */
    public void breakPiggyBank() {
        this.bankData.claimTimes = this.bankData.target;
        this.bankData.accumulateReward = MathUtils.random(10000, 50000);
        ++this.bankData.fullTime;
        this.saver.markDirty(true);
        this.gameManager.fireEvent(PlayerEventType.OnPiggyBankReset);
    }

    /**
     * The bank is open only for AB group 2, for players flagged as new in onModulesReady, and
     * while today's multiplier cap has not been reached.
     */
    public boolean canOpenPiggyBank() {
        int piggyAB = this.gameManager.gameWorld.getSdkData().piggyBankAb;
        if (piggyAB != 2) {
            UiUtils.log(TAG, "\u5b58\u94b1\u7f50\u5173\u95ed\uff0c\u5f53\u524dab=" + piggyAB);
            return false;
        }
        if (!this.bankData.isPiggyUser) {
            UiUtils.log(TAG, "\u5b58\u94b1\u7f50\u5173\u95ed\uff0c\u5347\u7ea7\u7528\u6237\u4e0d\u5f00\u653e");
            return false;
        }
        if (this.bankData.dailyReachMax) {
            UiUtils.log(TAG, "\u5b58\u94b1\u7f50\u4eca\u65e5\u8fbe\u5230\u6b21\u6570\u4e0a\u9650\uff0c\u4e0d\u518d\u51fa\u73b0");
            return false;
        }
        return true;
    }

    public float getProgress() {
        UiUtils.log(TAG, "\u6d4b\u8bd5====" + this.bankData.target);
        // A target of 0 means no round has started yet; checking it avoids dividing by zero.
        if (this.bankData.target == 0) {
            return 0.0f;
        }
        // With 3 of 10 steps claimed, this gives 0.3. The value is clamped to 1 in case claimTimes
        // is above the target.
        float progress = 1.0f * this.bankData.claimTimes / this.bankData.target;
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        return progress;
    }

    /**
     * Returns 0 unless the bank is open and holds gold, so a caller showing the pot does not need
     * to check the type.
     */
    public long getGoldReward() {
        if (this.canOpenPiggyBank() && 1 == this.bankData.type) {
            return this.bankData.accumulateReward;
        }
        return 0L;
    }

    @Override
    protected void onCreate() {
        this.saver = gameDataRegistry.piggyBankData;
        this.bankData = (PiggyBankData)this.saver.getData();
    }

    public int getViewLimit() {
        if (this.gameManager.isTestMode()) {
            UiUtils.log(TAG, "\u6d4b\u8bd5\u6a21\u5f0f\uff0c\u89c6\u9891\u6b21\u6570\u9650\u5236=5");
            return 5;
        }
        return this.defaultViewLimit;
    }

    @Override
    public void onNewDay() {
        super.onNewDay();
        // Clears the daily multiplier count and the cap flag, so a bank closed by claimReward
        // opens again.
        this.bankData.dailyDoubleRewardCount = 0;
        this.bankData.dailyReachMax = false;
        this.saver.markDirty(true);
    }

    public boolean isAutoOpenEnabled() {
        return this.bankData.hasAutoOpen;
    }

    public void claimStep() {
        if (!canOpenPiggyBank()) {
            return;
        }
        // Once the target is met, further steps do nothing until resetBank starts a new round.
        if (this.bankData.claimTimes >= this.bankData.target) {
            return;
        }
        ++this.bankData.claimTimes;
        this.bankData.accumulateReward += this.calcRewardValue();
        // With target 10, the step from 9 to 10 raises fullTime once; later calls return at the
        // check above.
        if (this.bankData.claimTimes >= this.bankData.target) {
            ++this.bankData.fullTime;
        }
        this.saver.markDirty(true);
        if (UiUtils.debugEnabled) {
            UiUtils.log(TAG, "\u672c\u8f6e\u6b65\u6570=" + this.bankData.claimTimes, "type=" + this.getRewardType(), "\u5956\u6c60\u91d1\u989d=" + (this.getRewardType() == 2 ? CashFormatter.format(this.bankData.accumulateReward) : new EventBuilder(this.bankData.accumulateReward).format()));
        }
    }

    public void enableAutoOpen() {
        this.bankData.hasAutoOpen = true;
        this.saver.markDirty(true);
    }

    @Override
    public void onModulesReady() {
        super.onModulesReady();
        this.config = this.gameManager.configs.piggyBankConfig;
        // Only a player with an open count below 1 is flagged, on first launch. Players never
        // flagged fail canOpenPiggyBank.
        if (this.gameManager.gameWorld.getOpenCount() < 1 && !this.bankData.isPiggyUser) {
            UiUtils.log(TAG, "\u9996\u6b21\u767b\u9646\uff0c\u662f\u5b58\u94b1\u7f50\u7248\u672c\u65b0\u7528\u6237");
            this.bankData.isPiggyUser = true;
            this.saver.markDirty(true);
        }
    }

    public long getCashReward() {
        if (this.canOpenPiggyBank() && 2 == this.bankData.type) {
            return this.bankData.accumulateReward;
        }
        return 0L;
    }

    public void resetBank() {
        this.bankData.claimTimes = 0;
        // The target is read again from the SDK data for every round, so a changed config applies
        // from the next reset.
        this.bankData.target = this.gameManager.gameWorld.getSdkData().savingFullSteps;
        UiUtils.log(TAG, "\u91cd\u7f6e\u5b58\u94b1\u7f50\u6570\u503c\uff0c\u672c\u6b21\u6b65\u6570\u76ee\u6807=" + this.bankData.target);
        this.bankData.type = this.rollRewardType();
        this.bankData.accumulateReward = 0L;
        this.bankData.hasAutoOpen = false;
        this.saver.markDirty(true);
        this.gameManager.fireEvent(PlayerEventType.OnPiggyBankReset);
    }

    /**
     * ready is true while no payout has ever been claimed, because claimReward raises
     * totalRewardCount each time.
     */
    public Snapshot getSnapshot() {
        Snapshot snapshot = new Snapshot(this.bankData.type, this.bankData.accumulateReward, this.bankData.claimTimes, this.bankData.target);
        snapshot.ready = this.bankData.totalRewardCount <= 0;
        snapshot.progress = this.getProgress();
        return snapshot;
    }

    public int getFullTimes() {
        return this.bankData.fullTime;
    }

    public int getRewardType() {
        return this.bankData.type;
    }

    /**
     * A target of 0 means the stored data has never been through resetBank.
     */
    public void checkResetIfNew() {
        if (this.bankData.target == 0) {
            this.resetBank();
        }
    }

    /**
     * The pot is paid as a multiple: a pot of 30000 with multi 2 pays 60000, in cash for type 2
     * and in gold otherwise. resetBank then rolls a new type and empties the pot.
     */
    public void claimReward(int multi) {
        ++this.bankData.totalRewardCount;
        if (this.bankData.type == 2) {
            this.gameManager.playerWallet.addCash(this.bankData.accumulateReward * multi);
        } else {
            this.gameManager.playerWallet.addGold(this.bankData.accumulateReward * multi);
        }
        // Only claims with multi other than 1 count toward the view limit. On reaching it, the
        // bank closes until onNewDay clears dailyReachMax.
        if (multi != 1 && ++this.bankData.dailyDoubleRewardCount >= this.getViewLimit()) {
            this.bankData.dailyReachMax = true;
            this.gameManager.fireEvent(PlayerEventType.OnPiggyReachMax);
        }
        this.resetBank();
        this.saver.markDirty(true);
    }

    /**
     * Copies the round's values at the moment getSnapshot is called. It is an inner class, so
     * isAdWatchComplete reads the presenter's live data rather than the copy.
     */
    public class Snapshot {
        public float progress;
        public boolean ready;
        public int type;
        public long accumulateReward;
        public int claimTimes;
        public int target;

        public Snapshot(int type, long rewardFromRollDice, int currentStep, int targetStep) {
            this.type = type;
            this.accumulateReward = rewardFromRollDice;
            this.claimTimes = currentStep;
            this.target = targetStep;
        }

        public boolean isAdWatchComplete() {
            // Compares the stored ad reward count with the current view limit, which is 5 in test
            // mode and defaultViewLimit otherwise.
            return PiggyBankPresenter.this.bankData.adRewardTime >= PiggyBankPresenter.this.getViewLimit();
        }
    }

}
