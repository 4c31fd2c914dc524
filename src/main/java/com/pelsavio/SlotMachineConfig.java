/*
 * Slot-machine tables: multiplier weights, two bonus item lists and the bonus weights per id. Each
 * is an array of classes with public fields.
 */
package com.pelsavio;

/**
 * No array has a default, so each stays null until assigned.
 */
public class SlotMachineConfig {

    public static class MultipleWeight {
        public String multiple;
        public int[] weight;
        public int index;
    }

    public static class BonusItem {
        public int rewardType;
        public long rewardCount;
        public int id;
    }

    public static class BonusWeight {
        public int id;
        public int[] weight;
    }

    public MultipleWeight[] multipleWeights;
    public BonusItem[] bonusItemList100;
    public BonusItem[] bonusItemList150;
    public BonusWeight[] bonusWeight;
}
