/*
 * Static helpers that classify board reward codes and compute cash amounts in 1/10000-dollar
 * units.
 */
package unnamed;

/**
 * Board cell reward codes: 1 gold, 2 cash, 3-5 cards, 99/100 start and end marks, and real-prize
 * fragments as 1000 + prize id, where 1999 stands for a random prize.
 */
public class RewardCardHelper {
    public static final int RANDOM_PRIZE = 1999;
    /** Vibration pattern (ms) when the role lands on a rewarded cell. */
    public static final long[] REWARD_PATTERN = {0, 30, 60, 30};

    public static boolean isCardReward(int reward) {
        // The range is inclusive: 1000 through 1999 are fragments, so code 1005 gives prize id 5
        // in getRewardIndex.
        return reward >= 1000 && reward <= RANDOM_PRIZE;
    }

    /** The prize id of a fragment cell; -1 for the random one. */
    public static int getRewardIndex(int reward) {
        return reward == RANDOM_PRIZE ? -1 : reward - 1000;
    }

    /** Cash (in 1/10000 dollars) from which the board stops placing cash cells: $100 or $150 by value version. */
    public static long threshold(int version) {
        // Version 100 gives 1,000,000 and version 150 gives 1,500,000; the long literal makes the
        // multiplication happen in long arithmetic.
        return version * 10000L;
    }

    /** The cash item the first slot spin pays: $1.00 at rate level 100, $1.50 at 150; the card level does not change it. */
    public static long getFirstBonusCount(int rateLevel, int cardLevel) {
        return rateLevel * 100L;
    }
}
