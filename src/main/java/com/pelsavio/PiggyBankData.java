/*
 * Holds piggy bank progress. Claim count and accumulated reward start at zero and type at 1; every
 * other field keeps its Java default.
 */
package com.pelsavio;

public class PiggyBankData {
    public int claimTimes = 0;
    public long accumulateReward = 0L;
    public int target;
    public int type = 1;
    public int fullTime;
    public int dailyDoubleRewardCount;
    public boolean isPiggyUser;
    public int adRewardTime;
    public int totalRewardCount;
    public boolean hasAutoOpen;
    public boolean dailyReachMax;
}
