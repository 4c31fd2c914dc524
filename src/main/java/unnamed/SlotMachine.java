package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.braviria.ClipRenderer;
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
    SlotMachineConfig config3;
    EventDispatcher dispatcher = new EventDispatcher((id, target, args) -> {
        ((Runnable) target).run();
    });

    private SlotMachineData data;
    private boolean locked;
    private SavedTable saver;
    private int forcedIndex = -1;

    public int randomMoneyIndex() {
        IntArray goldArray = new IntArray();


        for(int i = 0; i < getBonusItems().length; ++i) {
            if (getBonusItems()[i].rewardType == 2) {
                goldArray.add(i);
            }
        }

        return goldArray.random();
    }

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
        IntArray moneyArray = new IntArray();

        for(int i = 0; i < getBonusItems().length; ++i) {
            if (getBonusItems()[i].rewardType == 1) {
                moneyArray.add(i);
            }
        }

        return moneyArray.random();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        saver = gameDataRegistry.slotMachineData;
        this.data = (SlotMachineData) saver.getData();
        this.config3 = this.configLoader.slotConfig;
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

    public int randomMultipleIndex() {
        SlotMachineConfig.MultipleWeight[] finalWeightList = config3.multipleWeights;
        int[] finalWeights = new int[finalWeightList.length];

        int slotOpenCount = this.gameManager.gameWorld.getCoinTier();

        int multipleIndex;
        for(multipleIndex = 0; multipleIndex < finalWeightList.length; ++multipleIndex) {
            SlotMachineConfig.MultipleWeight multipleWeight = finalWeightList[multipleIndex];
            finalWeights[multipleIndex] = multipleWeight.weight[Math.min(slotOpenCount, multipleWeight.weight.length - 1)];
        }

       int rewardMultipleIndex = ClipRenderer.randomIndex(finalWeights, "GoldMoneyRewardDialog");


        if (ClipRenderer.debugEnabled) {
            String list = "";

            int i;
            for(i = 0; i < finalWeightList.length; ++i) {
                SlotMachineConfig.MultipleWeight multipleWeight = this.config3.multipleWeights[i];
                String weight = finalWeights[i] + "";
                String multipleStr = "倍数" + multipleWeight.multiple;
                list = list + "" + multipleStr + "=" + weight + (i == finalWeightList.length - 1 ? "" : ",");
            }

            ClipRenderer.log("GoldMoneyRewardDialog", new Object[]{"SlotRewardMultiple:" + this.gameManager.gameWorld.getGold().value() + ", valueStepIndex:" + slotOpenCount});
            ClipRenderer.log("GoldMoneyRewardDialog", new Object[]{"SlotRewardMultiple count random FinalWeightList:" + list});
            ClipRenderer.log("GoldMoneyRewardDialog", new Object[]{"SlotRewardMultiple multiple resultMultipleIndex:" + rewardMultipleIndex});
            ClipRenderer.log("GoldMoneyRewardDialog", new Object[]{"SlotRewardMultiple current cash = " + this.gameManager.gameWorld.getCashCoin()});
        }

        return rewardMultipleIndex;
    }


    @Override
    public void onModulesReady() {
        super.onModulesReady();
        this.register();
    }

    public String[] getMultiples() {
        String[] multiples = new String[this.config3.multipleWeights.length];

        for(int i = 0; i < this.config3.multipleWeights.length; ++i) {
            multiples[i] = this.config3.multipleWeights[i].multiple;
        }

        return multiples;
    }

    public void spin() {
        if (!this.isBusy() && !this.locked) {
            data.spinState = 1;
            ++data.todaySpinTotal;
            ++data.spinTotal;
            saver.markDirty(true);
            if (ClipRenderer.debugEnabled) {

                ClipRenderer.log("SlotMachine", new Object[]{"TodaySpinTotal:" + this.data.todaySpinTotal, "SpinTotal:" + this.data.spinTotal});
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
        return this.gameManager.gameWorld.getDataVersion() == 100 ? this.config3.bonusItemList100 : this.config3.bonusItemList150;
    }

    public void removeEvent(Object eventType) {
        dispatcher.removeListeners(eventType);
    }

    public void finishSpin(StatsHolder result) {
        if (data.spinState != 0) {
            data.spinState = 0;
            saver.markDirty(true);
        }
    }

    public void setForcedIndex(int index) {
        this.forcedIndex = index;
    }

    int randomBonusIndex(int moneyIndex, long currentGold) {
        if (ClipRenderer.debugEnabled) {
            ClipRenderer.log("SlotMachine", new Object[]{"RandomBonus moneyIndex:" + moneyIndex + ", currentGold:" + currentGold});
        }

        SlotMachineConfig.BonusWeight[] finalWeightList = this.config3.bonusWeight;
        int randomKey = MathUtils.random(1, 10000);
        int bonusIndex = -1;
        int totalWeight = 0;


        // Weighted pick: the first entry whose running weight sum reaches the key wins.
        for(int i = 0; i < finalWeightList.length; ++i) {
            SlotMachineConfig.BonusWeight weight = finalWeightList[i];
            totalWeight += weight.weight[Math.min(moneyIndex, weight.weight.length - 1)];
            if (randomKey <= totalWeight) {
                bonusIndex = i;
                break;
            }
        }


        if (ClipRenderer.debugEnabled) {
            String[] typeNames = new String[]{"", "金币", "美元", "777"};
            String list = "";

            int i;
            for(i = 0; i < finalWeightList.length; ++i) {
                SlotMachineConfig.BonusWeight bonusWeight = finalWeightList[i];
                SlotMachineConfig.BonusItem fitem = this.findBonusItem(bonusWeight.id);
                double value = (double)bonusWeight.weight[Math.min(moneyIndex, bonusWeight.weight.length - 1)];
                String weight = ClipRenderer.format("0.00", value * 0.01) + "%";
                String bonus = typeNames[fitem.rewardType] + (fitem.rewardCount == 0L ? "" : "" + fitem.rewardCount);
                list = list + "" + bonus + "=" + weight + (i == finalWeightList.length - 1 ? "" : ",");
            }

            SlotMachineConfig.BonusItem bonusItem = this.getBonusItems()[bonusIndex];
            ClipRenderer.log("SlotMachine", new Object[]{"RandomBonus FinalWeightList:" + list});
            ClipRenderer.log("SlotMachine", new Object[]{"RandomBonus RandomKey:" + randomKey});
            ClipRenderer.log("SlotMachine", new Object[]{"RandomBonus resultIndex:" + bonusIndex});
            ClipRenderer.log("SlotMachine", new Object[]{"RandomBonus result:" + typeNames[bonusItem.rewardType] + bonusItem.rewardCount});
        }

        return bonusIndex;
    }

    public void applyResult(StatsHolder parentResult) {
        if (!this.locked) {
            if (parentResult.flags != 0) {
                if (parentResult.label.equals("gold")) {
                    this.gameManager.playerWallet.addGold(parentResult.timestamp);
                    this.gameManager.fireEvent(PlayerEventType.OnGoldChangedAni, Long.valueOf(parentResult.timestamp));
                } else if (parentResult.label.equals("money")) {
                    this.gameManager.playerWallet.addCash(parentResult.timestamp);
                    this.gameManager.fireEvent(PlayerEventType.OnCashChangedAni, Long.valueOf(parentResult.timestamp));
                }

            }
        }
    }

    public SlotMachineConfig.BonusItem findBonusItem(int id) {
        for(int i = 0; i < getBonusItems().length; ++i) {
            SlotMachineConfig.BonusItem bItem = getBonusItems()[i];
            if (bItem.id == id) {
                return bItem;
            }
        }

        return null;
    }

    public StatsHolder generateSpinResult(int targetInt) {
        StatsHolder result = new StatsHolder();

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
        if (targetInt == 0) {
            bonusChance = (int)((2000000.0F - (float)currentCash / rate) / 25000.0F);
        } else {
            bonusChance = (int)((2000000.0F - (float)currentCash / rate) / 15000.0F);
        }

        if (bonusChance < 0L) {
            bonusChance = 0L;
        }

        int randomKey = MathUtils.random(1, 100);

        // The first spin always yields a bonus.
        if (this.data.spinTotal == 1) {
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

        if (ClipRenderer.debugEnabled) {
            ClipRenderer.log("SlotMachine", new Object[]{"RandomBonus bonus chance:" + bonusChance + ", way:" + targetInt + ", randomKey:" + randomKey + ", isBonus:" + isBonus});
        }

        SlotMachineConfig.BonusItem[] bonusItemList;
        SlotMachineConfig.BonusItem bonusItem;
        if (isBonus) {
            result.flags = 1;
            bonusItemList = this.getBonusItems();
            int resultIndex = this.randomBonusIndex(valueStepIndex, currentGold);
            if (this.forcedIndex != -1) {
                resultIndex = this.forcedIndex;
                this.forcedIndex = -1;
            }

            if (this.data.spinTotal == 1) {
                if (ClipRenderer.debugEnabled) {
                    ClipRenderer.log("SlotMachine", new Object[]{"first bonus"});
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
            int i = bonusItem.id;
            result.primary = i;
            result.secondary = i;
            result.tertiary = i;
            result.label = rewardTypeName(bonusItem.rewardType);
            result.timestamp = bonusItem.rewardCount;
        } else {
            result.flags = 0;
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
    public void onVideoRewarded(AdsPpid adsX) {
        super.onVideoRewarded(adsX);
        if (adsX == AdsPpid.Video_Slot_OnceMore) {
            sendEvent(1);
        }
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        dispatcher.update();
    }

    public void postEvent(Object eventType, Runnable action) {
        dispatcher.addListener(eventType, 1, action);
    }

    public void sendEvent(int eventType, Object... args) {
        dispatcher.dispatch(eventType, args);
    }

    public static class SlotItem {
        public int id;
        public String type;
        public long count;
    }
}
