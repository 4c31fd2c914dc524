/*
 * Groups two reward-entry tables, two multiplier tables and a matrix of weights. All of them are
 * plain public data for a loader to fill.
 */
package com.pelsavio;

/**
 * No field has a default, so every array stays null until assigned.
 */
public class RewardConfigs {

    public static class MultipleEntry {
        public String multiple;
        public int weightIndex;
        public int index;
    }

    public static class RewardEntry {
        public int type;
        public long count;
        public int index;
        public int[] weights;
    }

    public RewardEntry[] entries100;
    public RewardEntry[] entries150;
    public MultipleEntry[] multipleA;
    public MultipleEntry[] multipleB;
    public int[][] multipleWeights;
}
