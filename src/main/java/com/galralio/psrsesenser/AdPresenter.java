/*
 * Keeps the persisted ad counters held in AdsData and answers limit checks against SDK config
 * values. onCreate fetches the AdsData from its SavedTable, so it must run before any other call;
 * each method that changes a counter then marks the table dirty so the change is saved. Counters
 * are keyed by the string form of an AdsPpid: daily play counts, which onNewDay clears with the
 * daily video-finish count; lifetime play counts; round open counts, which only
 * resetRoundOpenCounts clears; free-form totals; and one full-ad trigger per full-ad group, which
 * paces interstitials by rounds.
 */
package com.galralio.psrsesenser;

import com.badlogic.gdx.utils.ObjectMap;
import com.braviria.UiUtils;
import com.pelsavio.AdsPpid;
import com.pelsavio.AdsData;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.SavedTable;

import java.util.Iterator;

public class AdPresenter
extends GameModule {
    private SavedTable saver;
    private AdsData adData;

    /**
     * Uses the round open count that addAdOpenCount raises, so the limit counts opens since the
     * last resetRoundOpenCounts. The test is inclusive: with limitCount 3, a count of 3 already
     * returns true, and a limit of 0 returns true from the start.
     */
    public boolean hasReachedRoundLimit(AdsPpid ad, int limitCount) {
        int count = this.getRoundOpenCount(ad);
        if (UiUtils.debugEnabled) {
            UiUtils.log("AdPresenter", "ad :" + ad + ", round count:" + count + ", limit:" + limitCount);
        }
        return count >= limitCount;
    }

    /**
     * Returns false while the "FreeGainDice" total is 0. Otherwise it returns the daily-limit
     * check against diceDayLimit: true once the limit is reached.
     */
    public boolean hasReachedGainDiceLimit(AdsPpid adPPID) {
        if (adPPID == AdsPpid.Video_Gain_Dice) {
            if (this.getTotalCount("FreeGainDice") == 0) {
                return false;
            }
            return this.hasReachedDailyLimit(adPPID, this.gameManager.getSdkData().diceDayLimit);
        }
        return false;
    }

    /**
     * Falls back to 0 for an id with no entry, as happens after onNewDay clears the map.
     */
    public int getDailyPlayCount(AdsPpid adPPID) {
        String adPPIdKey = adPPID.toString();
        return this.adData.dailyPlayCount.get(adPPIdKey, 0);
    }

    @Override
    protected void onCreate() {
        this.saver = gameDataRegistry.adData;
        this.adData = (AdsData)this.saver.getData();
    }

    @Override
    public void onNewDay() {
        // onNewDay can arrive before onCreate has loaded the data, so it returns without touching
        // anything.
        if (this.adData == null) {
            return;
        }
        this.adData.dailyPlayCount.clear();
        this.adData.dailyVideoFinishCount = 0;
        this.saver.markDirty(true);
    }

    public void addPlayCount(AdsPpid adPPID, int count) {
        String adPPIdKey = adPPID.toString();
        int existCount = this.adData.playCount.get(adPPIdKey, 0);
        this.adData.playCount.put(adPPIdKey, existCount + count);
        this.saver.markDirty(true);
    }

    public void resetRoundOpenCounts() {
        this.adData.roundOpenCount.clear();
        this.saver.markDirty(true);
    }

    @Override
    public void onSecondTick() {
    }

    /**
     * Same inclusive test as hasReachedRoundLimit, but against today's count from
     * addDailyPlayCount: with limit 5, the fifth play of the day makes it true.
     */
    public boolean hasReachedDailyLimit(AdsPpid ad, int limitCount) {
        int count = this.getDailyPlayCount(ad);
        if (UiUtils.debugEnabled) {
            UiUtils.log("AdPresenter", "ad :" + ad + ", today count:" + count + ", limit:" + limitCount);
        }
        return count >= limitCount;
    }

    /**
     * Adds every lifetime play count across all ids; an empty map gives 0. Daily counts are kept
     * in a separate map and are not part of this sum.
     */
    public int getTotalPlayCount() {
        int total = 0;
        Iterator it = this.adData.playCount.iterator();
        while (it.hasNext()) {
            ObjectMap.Entry entry = (ObjectMap.Entry)it.next();
            total += ((Integer)entry.value).intValue();
        }
        return total;
    }

    public int getRoundOpenCount(AdsPpid ad) {
        String adKey = ad.toString();
        return this.adData.roundOpenCount.get(adKey, 0);
    }

    public void addDailyPlayCount(AdsPpid adPPID, int count) {
        String adPPIdKey = adPPID.toString();
        int existCount = this.adData.dailyPlayCount.get(adPPIdKey, 0);
        this.adData.dailyPlayCount.put(adPPIdKey, existCount + count);
        this.saver.markDirty(true);
    }

    /** The round-limit check against luckyDiceRoundLimit: true once the limit is reached. */
    public boolean hasReachedGainStepLimit(AdsPpid adPPID) {
        if (adPPID == AdsPpid.Video_Gain_Step) {
            int limitCount = this.gameManager.getSdkData().luckyDiceRoundLimit;
            return this.hasReachedRoundLimit(adPPID, limitCount);
        }
        return false;
    }

    /**
     * Starts a new interval for the group's trigger by zeroing roundCount; the lifetime total is
     * left as it is.
     */
    public void resetFullAdRound(AdsPpid adPPID) {
        AdsData.FullAdTrigger adTrigger = this.getFullAdTrigger(adPPID);
        if (adTrigger == null) {
            return;
        }
        adTrigger.roundCount = 0;
        this.saver.markDirty(true);
        if (UiUtils.debugEnabled) {
            UiUtils.log("TagHelper", "showFullAd reset round:" + adPPID, adTrigger);
        }
    }

    public boolean canShowFullAd(AdsPpid adPPID) {
        AdsData.FullAdTrigger adTrigger = this.getFullAdTrigger(adPPID);
        if (adTrigger == null) {
            if (UiUtils.debugEnabled) {
                UiUtils.log("TagHelper", "checkAllowShowFullAd:" + adPPID, "adTrigger is null", "allowShow:true");
            }
            return true;
        }
        // Strict comparison: with interval 2, the trigger has to be raised 3 times since the last
        // resetFullAdRound before this returns true.
        boolean allowShow = adTrigger.roundCount > adTrigger.interval;
        if (UiUtils.debugEnabled) {
            UiUtils.log("TagHelper", "checkAllowShowFullAd:" + adPPID, adTrigger, "allowShow:" + allowShow);
        }
        return allowShow;
    }

    public void addFullAdTrigger(AdsPpid adPPID) {
        AdsData.FullAdTrigger adTrigger = this.getFullAdTrigger(adPPID);
        if (adTrigger == null) {
            return;
        }
        // total counts every trigger for this group and is never reset here; roundCount counts
        // only since the last resetFullAdRound.
        int counterDebug = ++adTrigger.total;
        ++adTrigger.roundCount;
        if (counterDebug == 1) {
            if (UiUtils.debugEnabled) {
                UiUtils.log("TagHelper", " full ad first trigger:" + adPPID, adTrigger);
            }
        } else if (UiUtils.debugEnabled) {
            UiUtils.log("TagHelper", "full ad add trigger:" + adPPID, adTrigger);
        }
        this.saver.markDirty(true);
    }

    /**
     * Creates the trigger for the group on first use and copies the current config interval into
     * it on every call. A changed SDK value therefore applies to stored triggers at once, and the
     * data is marked dirty only when something actually changed.
     */
    public AdsData.FullAdTrigger getFullAdTrigger(AdsPpid adPPID) {
        // each full-ad group has its own trigger slot and configured interval
        int key = 0;
        int confInterval = 0;
        if (adPPID == AdsPpid.FullAd_Gold_Claim || adPPID == AdsPpid.FullAd_Money_Claim) {
            key = 0;
            confInterval = this.gameManager.getSdkData().fullIntervals;
        } else if (adPPID == AdsPpid.FullAd_Mystery_Claim) {
            key = 1;
            confInterval = this.gameManager.getSdkData().fullItems;
        } else if (adPPID == AdsPpid.FullAd_Slot_Claim) {
            key = 2;
            confInterval = this.gameManager.getSdkData().fullSlot;
        } else if (adPPID == AdsPpid.FullAd_Mstery_SwChip) {
            key = 3;
            confInterval = this.gameManager.getSdkData().swapChipFullAdInterval;
        } else if (adPPID == AdsPpid.FullAd_PiggyBank_Claim) {
            key = 4;
            confInterval = this.gameManager.getSdkData().savingFullTime;
        }
        AdsData.FullAdTrigger adTrigger = this.adData.fullAdTriggers.get(key);
        if (adTrigger == null) {
            adTrigger = new AdsData.FullAdTrigger();
            adTrigger.interval = confInterval;
            this.adData.fullAdTriggers.put(key, adTrigger);
            this.saver.markDirty(true);
        } else if (adTrigger.interval != confInterval) {
            adTrigger.interval = confInterval;
            this.saver.markDirty(true);
        }
        return adTrigger;
    }

    /**
     * The daily video-finish count is zeroed by onNewDay; the total in addTotalVideoFinish is not.
     */
    public void addDailyVideoFinish(int delta) {
        this.adData.dailyVideoFinishCount += delta;
        this.saver.markDirty(true);
    }

    public void addTotalVideoFinish(int delta) {
        this.adData.totalVideoFinishCount += delta;
        this.saver.markDirty(true);
    }

    public int getTotalCount(String key) {
        return this.adData.totalCount.get(key, 0);
    }

    /**
     * Reads the current value with a default of 0 before adding, so a key seen for the first time
     * starts from delta.
     */
    public void addTotalCount(String key, int delta) {
        this.adData.totalCount.put(key, this.adData.totalCount.get(key, 0) + delta);
        this.saver.markDirty(true);
    }

    /**
     * Raises the round open count by exactly one; hasReachedRoundLimit and hasReachedGainStepLimit
     * read this counter.
     */
    public void addAdOpenCount(AdsPpid adPPID) {
        String adPPIdKey = adPPID.toString();
        this.adData.roundOpenCount.put(adPPIdKey, this.adData.roundOpenCount.get(adPPIdKey, 0) + 1);
        if (UiUtils.debugEnabled) {
            UiUtils.log("AdPresenter", "addAdOpenCount :" + adPPID + ", round count:" + this.adData.roundOpenCount.get(adPPIdKey));
        }
        this.saver.markDirty(true);
    }
}
