/*
 * Result codes for game operations, where Ok is the only success value.
 */
package com.galralio.smsassster;

/**
 * 服务端返回的结果码
 */
public enum ResultCode {
    Invalid,//非空结果码
    Ok,
    No,                                              //通用错误码(未指定类型)
    Error,
    noNetwork,
    noServerRespond,
    notUnlocked,
    notGold,                                         //金币不足
    notCash,                                         //货币不足
    notAmazonGold,
    notDice,
    CashOutNotVal,
    CashOutNotValTokens,                            // 令牌不足错误码

    noUnderReview,
    FreeDiceDayLimit,
    No777;

    /**
     * Every value except Ok, including Invalid, counts as failed, so isFailed is always the
     * opposite of isOk.
     */
    public boolean isFailed()
    {
        return this!=Ok;
    }
    public boolean isOk()
    {
        return this==Ok;
    }
}
