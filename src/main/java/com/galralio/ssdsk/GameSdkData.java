/*
 * A plain mutable holder of host switches and limits. Every field starts at zero or false except
 * diceBasis, which starts at 50, so a value the host never sets reads as off or zero.
 * onConfigUpdated passes this object itself, not a copy, to the game thread.
 */
package com.galralio.ssdsk;

/**
 * Server and AB switches: filled by the host, read by the game.
 */
public class GameSdkData {
    public boolean isShowRealMoney;
    public int diceDayLimit;
    public int luckyDiceRoundLimit;
    public int rewardDoubleShow;
    /** full-ad intervals: claim, mystery item, slot */
    public int fullIntervals;
    public int fullItems;
    public int fullSlot;
    /** dice limit */
    public int diceBasis = 50;
    /** dice granted by a video */
    public int diceDayNum;
    public int funRateSwitch;
    public boolean buyReady;
    public boolean buyLoading;
    public int luckyGiftSwitch;
    public boolean adEnabled;
    public boolean abTestOn;
    public int fullRealAward;
    public int bigInitialSwitch;
    public int bigAmazonSwitch;
    /** piggy-bank steps to fill */
    public int savingFullSteps;
    /** piggy-bank full-ad interval */
    public int savingFullTime;
    /** read by the game; the Android host does not fill it */
    public int swapChipFullAdInterval;
    public int piggyBankAb;
    public int cashOutMode;
    public boolean shareInviteEnabled;
    public boolean crossEnabled;
}
