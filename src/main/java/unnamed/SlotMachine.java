/*
 * Runs a slot machine whose result shows three item ids: it counts spins in saved data, decides
 * whether a spin wins and which configured bonus item it lands on, and credits gold or cash for a
 * win. spin() raises the daily and total counters and marks a spin in progress, generateSpinResult
 * draws the outcome, applyResult pays it and finishSpin clears the flag, each data change being
 * marked dirty on the saved table. Bonus items come from one of two config lists chosen by the
 * world's data version, and win and multiplier weights are columns picked by the coin tier.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.braviria.UiUtils;
import com.braviria.EventDispatcher;
import com.galralio.smsassster.SavedTable;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.PlayerEventType;
import com.pelsavio.AdsPpid;
import com.pelsavio.SlotMachineConfig;
import com.pelsavio.SlotMachineData;

public class SlotMachine extends GameModule {
    int[] bonusIds;
    Array<SlotItem> slotItems;
    SlotMachineConfig config;
    /**
     * Every listener target is cast to Runnable and run with no arguments, so args given to
     * sendEvent never reach listeners.
     */
    EventDispatcher dispatcher = new EventDispatcher((id, target, args) -> {
        ((Runnable) target).run();
    });

    private SlotMachineData data;
    private boolean locked;
    private SavedTable saver;
    /**
     * -1 means no override; -2 makes the next spin a miss; any other value is a position in
     * getBonusItems() that the next spin wins with. Either override resets to -1 once used.
     */
    private int forcedIndex = -1;

    /**
     * Picks uniformly among the positions in getBonusItems() whose reward type is 2, the money
     * type.
     */
    public int randomMoneyIndex() {
        IntArray moneyIndices = new IntArray();


        for(int i = 0; i < getBonusItems().length; ++i) {
            if (getBonusItems()[i].rewardType == 2) {
                moneyIndices.add(i);
            }
        }

        return moneyIndices.random();
    }

    /**
     * Built once and cached: entries mirror getBonusItems() in order, the list is shuffled, then
     * the first "777" entry found is moved to index 0, so only that position is fixed.
     */
    public Array<SlotItem> getSlotItems() {
        if (slotItems == null) {
            slotItems = new Array();

            for(int i = 0; i < getBonusItems().length; ++i) {
                SlotMachineConfig.BonusItem bonusItem = getBonusItems()[i];
                SlotItem item = new SlotItem();
                item.id = bonusItem.id;
                item.type = rewardTypeName(bonusItem.rewardType);
                item.count = bonusItem.rewardCount;
                slotItems.add(item);
            }

            slotItems.shuffle();

            // The "777" item always goes first.
            for(int i = 0; i < slotItems.size; ++i) {
                SlotItem item = slotItems.get(i);
                if (item.type.equals("777")) {
                    slotItems.removeIndex(i);
                    slotItems.insert(0, item);
                    break;
                }
            }
        }

        return slotItems;
    }

    /**
     * Maps config reward codes to the names stored in SpinResult.rewardType; applyResult pays only
     * "gold" and "money", so "777" and unknown codes pay nothing there.
     */
    public static String rewardTypeName(int type) {
        switch (type) {
            case 1:
                return "gold";
            case 2:
                return "money";
            case 3:
                return "777";
            default:
                return "";
        }
    }

    public int randomGoldIndex() {
        IntArray goldIndices = new IntArray();

        for(int i = 0; i < getBonusItems().length; ++i) {
            if (getBonusItems()[i].rewardType == 1) {
                goldIndices.add(i);
            }
        }

        return goldIndices.random();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // data and config are read only here, so the other methods need onCreate to have run;
        // bonusIds caches the ids of the list chosen by data version at this moment, and the miss
        // branch of generateSpinResult draws from it.
        saver = gameDataRegistry.slotMachineData;
        this.data = (SlotMachineData) saver.getData();
        this.config = this.configLoader.slotConfig;
        SlotMachineConfig.BonusItem[] bonusItems = this.getBonusItems();
        this.bonusIds = new int[bonusItems.length];

        for(int i = 0; i < bonusItems.length; ++i) {
            this.bonusIds[i] = bonusItems[i].id;
        }

    }

    @Override
    public void onNewDay() {
        data.todaySpinTotal = 0;
    }

    /**
     * Each MultipleWeight has one weight per coin tier, and the tier is clamped to the last
     * column: with three columns, tier 5 uses column 2. The returned index follows
     * config.multipleWeights, the same order getMultiples() uses.
     */
    public int randomMultipleIndex() {
        SlotMachineConfig.MultipleWeight[] finalWeightList = config.multipleWeights;
        int[] finalWeights = new int[finalWeightList.length];

        int valueStepIndex = this.gameManager.gameWorld.getCoinTier();

        int multipleIndex;
        for(multipleIndex = 0; multipleIndex < finalWeightList.length; ++multipleIndex) {
            SlotMachineConfig.MultipleWeight multipleWeight = finalWeightList[multipleIndex];
            finalWeights[multipleIndex] = multipleWeight.weight[Math.min(valueStepIndex, multipleWeight.weight.length - 1)];
        }

       int rewardMultipleIndex = UiUtils.randomIndex(finalWeights, "GoldMoneyRewardDialog");


        if (UiUtils.debugEnabled) {
            String list = "";

            int i;
            for(i = 0; i < finalWeightList.length; ++i) {
                SlotMachineConfig.MultipleWeight multipleWeight = this.config.multipleWeights[i];
                String weight = finalWeights[i] + "";
                String multipleStr = "倍数" + multipleWeight.multiple;
                list = list + "" + multipleStr + "=" + weight + (i == finalWeightList.length - 1 ? "" : ",");
            }

            UiUtils.log("GoldMoneyRewardDialog", "SlotRewardMultiple:" + this.gameManager.gameWorld.getGold().value() + ", valueStepIndex:" + valueStepIndex);
            UiUtils.log("GoldMoneyRewardDialog", "SlotRewardMultiple count random FinalWeightList:" + list);
            UiUtils.log("GoldMoneyRewardDialog", "SlotRewardMultiple multiple resultMultipleIndex:" + rewardMultipleIndex);
            UiUtils.log("GoldMoneyRewardDialog", "SlotRewardMultiple current cash = " + this.gameManager.gameWorld.getCashCoin());
        }

        return rewardMultipleIndex;
    }


    @Override
    public void onModulesReady() {
        super.onModulesReady();
        this.register();
    }

    public String[] getMultiples() {
        String[] multiples = new String[this.config.multipleWeights.length];

        for(int i = 0; i < this.config.multipleWeights.length; ++i) {
            multiples[i] = this.config.multipleWeights[i].multiple;
        }

        return multiples;
    }

    public void spin() {
        if (!this.isBusy() && !this.locked) {
            // spinState 1 marks a spin in progress until finishSpin sets 0. generateSpinResult
            // treats spinTotal == 1 as the first spin, so it expects spin() to have counted that
            // spin already.
            data.spinState = 1;
            ++data.todaySpinTotal;
            ++data.spinTotal;
            saver.markDirty(true);
            if (UiUtils.debugEnabled) {

                UiUtils.log("SlotMachine", "TodaySpinTotal:" + this.data.todaySpinTotal, "SpinTotal:" + this.data.spinTotal);
            }

        }
    }

    public boolean isBusy() {
        return false;
    }

    public int getSpinTotal() {
        return this.data.spinTotal;
    }

    public SlotMachineConfig.BonusItem[] getBonusItems() {
        // Version 100 selects bonusItemList100 and any other version bonusItemList150, the same
        // split that sets the 1.0 or 1.5 cash rate in generateSpinResult.
        return this.gameManager.gameWorld.getDataVersion() == 100 ? this.config.bonusItemList100 : this.config.bonusItemList150;
    }

    public void removeListeners(Object owner) {
        dispatcher.removeListeners(owner);
    }

    public void finishSpin(SpinResult result) {
        // Writes and marks dirty only when a spin was in progress, so repeated calls cause no
        // extra save; result is not read.
        if (data.spinState != 0) {
            data.spinState = 0;
            saver.markDirty(true);
        }
    }

    public void setForcedIndex(int index) {
        this.forcedIndex = index;
    }

    /**
     * The key runs 1 to 10000 and the debug log prints each weight times 0.01 as a percent, so
     * 10000 is the whole. With column weights 5000, 3000, 2000 and key 6500, the sums go 5000 then
     * 8000, returning index 1; if the sums never reach the key, -1 is returned. currentGold is
     * only logged. The caller uses the position to index getBonusItems().
     */
    int randomBonusIndex(int moneyIndex, long currentGold) {
        if (UiUtils.debugEnabled) {
            UiUtils.log("SlotMachine", "RandomBonus moneyIndex:" + moneyIndex + ", currentGold:" + currentGold);
        }

        SlotMachineConfig.BonusWeight[] finalWeightList = this.config.bonusWeight;
        int randomKey = MathUtils.random(1, 10000);
        int bonusIndex = -1;
        int totalWeight = 0;


        // Weighted pick: the first entry whose running weight sum reaches the key wins.
        for(int i = 0; i < finalWeightList.length; ++i) {
            SlotMachineConfig.BonusWeight weight = finalWeightList[i];
            // moneyIndex receives the coin tier, clamped to each row's last column.
            totalWeight += weight.weight[Math.min(moneyIndex, weight.weight.length - 1)];
            if (randomKey <= totalWeight) {
                bonusIndex = i;
                break;
            }
        }


        if (UiUtils.debugEnabled) {
            String[] typeNames = new String[]{"", "金币", "美元", "777"};
            String list = "";

            int i;
            for(i = 0; i < finalWeightList.length; ++i) {
                SlotMachineConfig.BonusWeight bonusWeight = finalWeightList[i];
                SlotMachineConfig.BonusItem fitem = this.findBonusItem(bonusWeight.id);
                double value = bonusWeight.weight[Math.min(moneyIndex, bonusWeight.weight.length - 1)];
                String weight = UiUtils.format("0.00", value * 0.01) + "%";
                String bonus = typeNames[fitem.rewardType] + (fitem.rewardCount == 0L ? "" : "" + fitem.rewardCount);
                list = list + "" + bonus + "=" + weight + (i == finalWeightList.length - 1 ? "" : ",");
            }

            SlotMachineConfig.BonusItem bonusItem = this.getBonusItems()[bonusIndex];
            UiUtils.log("SlotMachine", "RandomBonus FinalWeightList:" + list);
            UiUtils.log("SlotMachine", "RandomBonus RandomKey:" + randomKey);
            UiUtils.log("SlotMachine", "RandomBonus resultIndex:" + bonusIndex);
            UiUtils.log("SlotMachine", "RandomBonus result:" + typeNames[bonusItem.rewardType] + bonusItem.rewardCount);
        }

        return bonusIndex;
    }

    /**
     * Nothing is paid while locked or on a miss; a win adds rewardCount to gold or cash and fires
     * the matching animation event.
     */
    public void applyResult(SpinResult result) {
        if (!this.locked) {
            if (result.bonus != 0) {
                if (result.rewardType.equals("gold")) {
                    this.gameManager.playerWallet.addGold(result.rewardCount);
                    this.gameManager.fireEvent(PlayerEventType.OnGoldChangedAni, result.rewardCount);
                } else if (result.rewardType.equals("money")) {
                    this.gameManager.playerWallet.addCash(result.rewardCount);
                    this.gameManager.fireEvent(PlayerEventType.OnCashChangedAni, result.rewardCount);
                }

            }
        }
    }

    /**
     * Linear search by id in the active list; returns null when no item has that id.
     */
    public SlotMachineConfig.BonusItem findBonusItem(int id) {
        for(int i = 0; i < getBonusItems().length; ++i) {
            SlotMachineConfig.BonusItem bItem = getBonusItems()[i];
            if (bItem.id == id) {
                return bItem;
            }
        }

        return null;
    }

    public SpinResult generateSpinResult(int spinType) {
        SpinResult result = new SpinResult();

        long currentCash =  this.gameManager.gameWorld.getCashValue();
        long currentGold =  this.gameManager.gameWorld.getGold().value();
        int valueStepIndex = this.gameManager.gameWorld.getCoinTier();

        float rate;
        if (this.gameManager.gameWorld.getDataVersion() == 100) {
            rate = 1.0F;
        } else {
            rate = 1.5F;
        }

        long bonusChance;
        if (spinType == 0) {
            // Win chance in percent falls as cash grows: with rate 1.0, cash 500000 and spinType
            // 0, (2000000 - 500000) / 25000 = 60, so keys 1 to 60 of 100 win; with rate 1.5, cash
            // 1500000 counts as 1000000 and gives 40. Other spinType values divide by 15000,
            // giving a higher chance.
            bonusChance = (int)((2000000.0F - currentCash / rate) / 25000.0F);
        } else {
            bonusChance = (int)((2000000.0F - currentCash / rate) / 15000.0F);
        }

        // Cash at or above 2000000 times the rate gives a negative chance, clamped to 0 so no key
        // from 1 to 100 wins.
        if (bonusChance < 0L) {
            bonusChance = 0L;
        }

        int randomKey = MathUtils.random(1, 100);

        // The first spin always yields a bonus.
        if (this.data.spinTotal == 1) {
            // Key 0 passes even a zero chance, so the first spin wins unless forcedIndex is -2.
            randomKey = 0;
        }
        boolean isBonus = randomKey <= bonusChance;
        // -2 forces a miss once; any other value than -1 forces a bonus.
        if (this.forcedIndex == -2)  {
            forcedIndex = -1;
            isBonus = false;
        } else if (this.forcedIndex != -1) {
            isBonus = true;
        }

        if (UiUtils.debugEnabled) {
            UiUtils.log("SlotMachine", "RandomBonus bonus chance:" + bonusChance + ", way:" + spinType + ", randomKey:" + randomKey + ", isBonus:" + isBonus);
        }

        SlotMachineConfig.BonusItem[] bonusItemList;
        SlotMachineConfig.BonusItem bonusItem;
        if (isBonus) {
            result.bonus = 1;
            bonusItemList = this.getBonusItems();
            int resultIndex = this.randomBonusIndex(valueStepIndex, currentGold);
            // A forced position replaces the weighted pick and is used up.
            if (this.forcedIndex != -1) {
                resultIndex = this.forcedIndex;
                this.forcedIndex = -1;
            }

            // On the first spin the position moves to the first money item whose rewardCount
            // equals the amount RewardCardHelper gives for the data version and card count; with
            // no match the earlier position stays. This runs after the forced position and
            // overrides it.
            if (this.data.spinTotal == 1) {
                if (UiUtils.debugEnabled) {
                    UiUtils.log("SlotMachine", "first bonus");
                }

                long count = RewardCardHelper.getFirstBonusCount(this.gameManager.gameWorld.getDataVersion(), this.gameManager.amazonCardPicker.getCardCount());

                for(int i = 0; i < bonusItemList.length; ++i) {
                    bonusItem = bonusItemList[i];
                    if (bonusItem.rewardType == 2 && bonusItem.rewardCount == count) {
                        resultIndex = i;
                        break;
                    }
                }
            }

            bonusItem = bonusItemList[resultIndex];
            // A win shows the same item id in all three positions.
            int i = bonusItem.id;
            result.primary = i;
            result.secondary = i;
            result.tertiary = i;
            result.rewardType = rewardTypeName(bonusItem.rewardType);
            result.rewardCount = bonusItem.rewardCount;
        } else {
            result.bonus = 0;
            // Miss, about half the time: the first two positions share an id and the third takes
            // the neighbour one step left or right, wrapping at both ends; with five ids, index 4
            // plus 1 wraps to 0 and index 0 minus 1 wraps to 4.
            if (MathUtils.random(1, 10000) <= 5000) {
                int count = MathUtils.random(0, this.bonusIds.length - 1);
                result.secondary = this.bonusIds[count];
                result.primary = this.bonusIds[count];
                count += MathUtils.randomSign();
                if (count < 0) {
                    count = this.bonusIds.length - 1;
                }

                int i = count < this.bonusIds.length ? count : 0;
                result.tertiary = this.bonusIds[i];
            } else {
                int i = MathUtils.random(0, this.bonusIds.length - 1);
                int count = MathUtils.random(0, this.bonusIds.length - 1);
                result.primary = this.bonusIds[i];
                result.secondary = this.bonusIds[count];
                // Two independent picks; if they differ the third is random, and if they match the
                // third takes the next position, so three equal positions are avoided when there
                // are at least two ids.
                if (i != count) {
                    result.tertiary = this.bonusIds[MathUtils.random(0, this.bonusIds.length - 1)];
                } else {
                    result.tertiary = this.bonusIds[(count + 1) % this.bonusIds.length];
                }
            }
        }

        return result;
    }

    @Override
    public void onVideoRewarded(AdsPpid ppid) {
        super.onVideoRewarded(ppid);
        // Only the once-more slot video sends event 1, which goes to the Runnables registered
        // through addListener.
        if (ppid == AdsPpid.Video_Slot_OnceMore) {
            sendEvent(1);
        }
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        dispatcher.update();
    }

    public void addListener(Object owner, Runnable action) {
        // Every listener is stored under event id 1 and its owner, so removeListeners(owner) can
        // drop all of that owner's entries.
        dispatcher.addListener(owner, 1, action);
    }

    public void sendEvent(int eventType, Object... args) {
        dispatcher.dispatch(eventType, args);
    }

    /**
     * Display entry built by getSlotItems from one bonus item: its id, reward type name and reward
     * count.
     */
    public static class SlotItem {
        public int id;
        public String type;
        public long count;
    }
}
