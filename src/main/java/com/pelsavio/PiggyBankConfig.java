/*
 * Holds piggy bank settings as three lists, all created empty. One list has gold and cash weights
 * with a cash amount, and the other two hold cash and gold amounts, each with a reward and a wave
 * range.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.Array;

public class PiggyBankConfig {
    public static class PiggyRewardType {
        public float goldWeight;
        public float cashWeight;
        public long cash;
    }

    public static class PiggyCashReward {
        public long cash;
        public int reward;
        public int waveRange;
    }

    public static class PiggyGoldReward {
        public long gold;
        public int reward;
        public int waveRange;
    }

    public Array<PiggyRewardType> rewardType = new Array<>();
    public Array<PiggyCashReward> cashReward = new Array<>();
    public Array<PiggyGoldReward> goldReward = new Array<>();
}
