/*
 * Persisted share-invite state: daily counters, a shown flag, a clicked flag and the last reward
 * value, stored as a double.
 */
package com.pelsavio;

/**
 * All counters and flags start at zero or false; nothing is set here.
 */
public class ShareInviteData {
    public int dailyEnterGameCount;
    public boolean hasShowNotify;
    public boolean hasClickIcon;
    public double localLastCurReward;
    /**
     * 当日用户分享邀请成功的次数
     */
    public int dailyShareSuccessCount;
}
