/*
 * Holds the player's cash coin and gold balances in the persisted game data and rolls random gold
 * or cash rewards. Every balance change replaces the stored value with the add or subtract result,
 * marks the save table dirty and fires OnCashChanged or OnGoldChanged, so persistence and
 * listeners follow each change. rollReward filters reward entries by currency, weights them by the
 * player's tier, picks a count, then picks a display multiplier from a table chosen by current
 * holdings. onCreate binds gameData and must run before any balance call.
 */
package com.galralio.psrsesenser;

import com.badlogic.gdx.utils.Array;
import com.braviria.UiUtils;
import com.braviria.EventBuilder;
import com.pelsavio.RewardConfigs;
import com.pelsavio.GameData;
import com.galralio.smsassster.SavedTable;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.PlayerEventType;

public class PlayerWallet extends GameModule {
    public SavedTable saver;
    public GameData gameData;
    /**
     * Result of rollReward: the rolled count, the multiplier labels to show and the index of the
     * chosen label.
     */
    public static class RewardRoll {
        public String[] multiples;
        public long count;
        public int multipleIndex;

    }
    public boolean hasEnoughCash(long n) { return gameData.cashCoin.value() >= n; }
    public boolean hasEnoughGold(long n) { return gameData.gold.isGreaterOrEqual(new EventBuilder(n)); }
    @Override
    protected void onCreate() {
        saver = gameDataRegistry.gameData;
        gameData = (GameData) saver.getData();
    }

    public void addCash(double v) {
        // The cast truncates toward zero, so 2.9 adds 2.
        addCash((long)v);
    }
    public void spendCash(long i) {
        // Unlike spendGold, this subtracts without checking the balance first.
        gameData.cashCoin = gameData.cashCoin.subtract(i);
        saver.markDirty(true);
        gameManager.fireEvent(PlayerEventType.OnCashChanged);
    }
    public void addCash(long i) {
        gameData.cashCoin = gameData.cashCoin.add(i);
        saver.markDirty(true);
        gameManager.fireEvent(PlayerEventType.OnCashChanged);
    }
    public void addGold(double v) {
        addGold(new EventBuilder((long) v));
    }
    public void addGold(long v) {
        addGold(new EventBuilder(v));
    }

    public boolean spendGold(EventBuilder eb) {
        // On a short balance it only logs and returns false, with no save or event.
        if (gameData.gold.isGreaterOrEqual(eb)) {
            gameData.gold = gameData.gold.subtract(eb);
            saver.markDirty(true);
            gameManager.fireEvent(PlayerEventType.OnGoldChanged);
            return true;
        }
        UiUtils.log("扣金币失败：", eb);
        return false;
    }

    public void addGold(EventBuilder eb) {
        gameData.gold = gameData.gold.add(eb);
        saver.markDirty(true);
        gameManager.fireEvent(PlayerEventType.OnGoldChanged);
    }
    public RewardRoll rollReward(String typeName, int index) {
        RewardRoll ret = new RewardRoll();

        // Any typeName other than "gold" rolls a cash reward.
        boolean isGold = typeName.equals("gold");
        RewardConfigs cfg = gameManager.configs.rewardConfig;
        Array<RewardConfigs.RewardEntry> valueList = new Array<>();
        RewardConfigs.RewardEntry[] valueArr = cfg.entries150;
        if (gameManager.gameWorld.getDataVersion() == 100) {
            valueArr = cfg.entries100;
        }
        // Gold keeps entries of type 1 and cash keeps type 2; counts and weights below share the
        // filtered order.
        for(int i = 0; i < valueArr.length; i++) {
            RewardConfigs.RewardEntry info = valueArr[i];
            if (isGold) {
                if(info.type == 1) { //金币
                    valueList.add(info);
                }
            } else {
                if(info.type == 2) { //美元
                    valueList.add(info);
                }
            }
        }

        long[] counts = new long[valueList.size];
        int[] weights = new int[valueList.size];

        int valueStepIndex = gameManager.gameWorld.getGoldTier();
        if (!isGold) {
            valueStepIndex = gameManager.gameWorld.getCoinTier();
        }
        for(int i = 0; i < valueList.size; i++) {
            RewardConfigs.RewardEntry info = valueList.get(i);
            counts[i] = info.count;
            // The tier is clamped to the last weight, e.g. tier 7 against 4 weights uses
            // weights[3].
            weights[i] = info.weights[Math.min(valueStepIndex, info.weights.length - 1)];
        }
        // valueIndex is a position in the filtered list, so it indexes counts directly.
        int valueIndex = UiUtils.randomIndex(weights, "GoldMoneyRewardDialog");
        ret.count = counts[valueIndex];

        // Gold rolled with index 1 replaces the rolled count with a fixed 600000.
        if (isGold && index == 1) {
            ret.count = 600000L;
        }


        // multipleA is the default table; multipleB replaces it when holdings reach the threshold.
        RewardConfigs.MultipleEntry[] multipleArr = cfg.multipleA;
        //初始大数值%额外处理
        if(isGold) {
            // 玩家当前持有9.3亿则：1-3倍；否则1.2-10倍
            if (gameManager.gameWorld.getDoubledGold().value() >= 930000000L) {
                UiUtils.log("初始大数值", "若当前拥有金币≥9.3亿，则展示倍数为：1~3倍，否则展示1.2~10倍，算上2倍存钱罐金币=" + gameManager.piggyBankPresenter.getGoldReward() * 2L);
                multipleArr = cfg.multipleB;
                if (UiUtils.debugEnabled) {
                    UiUtils.log("GoldMoneyRewardDialog", "money >= 9.3hm", "gold use 60 day value");
                }
            }
        } else {
            // 玩家当前持有120美元则：1-3倍；否则1.2-10倍
            if (gameManager.gameWorld.getCashValue() >= 120 * 10000) {
                UiUtils.log("初始大数值", "若当前拥有美元≥120，则展示倍数为：1~3倍，否则展示1.2~10倍，算上2倍存钱罐美元=" + gameManager.piggyBankPresenter.getCashReward() * 2L);
                multipleArr = cfg.multipleB;
                if (UiUtils.debugEnabled) {
                    UiUtils.log("GoldMoneyRewardDialog", "money >= 80", "money use 60 day value");
                }
            }
        }


        ret.multiples = new String[multipleArr.length];
        for(int i = 0; i<multipleArr.length; i++) {
            ret.multiples[i] = multipleArr[i].multiple;
        }



        int[] multipleWeights = new int[multipleArr.length];
        // Picks the weight row from the chosen entry's position: first filtered index 1 with
        // valueIndex 2 gives row 2; this matches the chosen entry only when filtered entries carry
        // consecutive index values.
        int multipleForceIndex = valueList.first().index + valueIndex - 1;
        int[] multipleWList = cfg.multipleWeights[multipleForceIndex];
        for(int i = 0; i<multipleArr.length; i++) {
            ret.multiples[i] = multipleArr[i].multiple;
            // Each multiple's weightIndex selects its column in that row.
            multipleWeights[i] = multipleWList[multipleArr[i].weightIndex];
        }
        ret.multipleIndex = UiUtils.randomIndex(multipleWeights, "GoldMoneyRewardDialog");
        // A negative result from randomIndex falls back to the first multiple.
        if (ret.multipleIndex < 0) {
            ret.multipleIndex = 0;
        }
        if(UiUtils.debugEnabled) {
            String msg = "";
            String mMsg = "";
            for(int i = 0; i<counts.length; i++) {
                // Weights are printed as percentages, e.g. 2500 becomes "25.00%".
                double v = weights[i] * 0.01;
                String vs =  UiUtils.format("0.00", (v)) +"%";
                String key = "金币";
                if (!isGold) {
                    key = "美元";
                }
                msg += "" + key + counts[i] + "="+vs + (i == counts.length-1 ? "" : ",");
            }

            for(int i = 0; i<multipleWeights.length; i++) {
                String vs =  "" + (multipleWeights[i]);
                String key = "倍数x";
                mMsg += "" + key + ret.multiples[i] + "="+vs + (i == multipleWeights.length-1 ? "" : ",");
            }
            UiUtils.log("GoldMoneyRewardDialog", typeName + ",gold:" +gameManager.gameWorld.getGold().value()
                + "money:" +gameManager.gameWorld.getCashCoin()
                + ", valueStepIndex:"+valueStepIndex);

            UiUtils.log("GoldMoneyRewardDialog", typeName + " count random FinalWeightList:" + msg);
            UiUtils.log("GoldMoneyRewardDialog", typeName + " random result weightIndex:"+valueIndex + ", reward count:"+ret.count);

            UiUtils.log("GoldMoneyRewardDialog", typeName + " multiple FinalWeightList:" +mMsg);
            UiUtils.log("GoldMoneyRewardDialog", typeName + " multiple resultMultipleIndex:"+ret.multipleIndex);
        }
        return ret;
    }



}
