/*
 * Keeps the saved state of a dice board game: the dice count and its timed refill, the current
 * board cell and scene, the shuffled reward on each cell, currency tiers, guide steps and
 * rating-prompt flags. onCreate binds the GameData record from the saved table, and most setters
 * write to it and then call markDirty so the table gets saved. open() marks the module opened, and
 * enter() builds the grid and the reward list before any cell is built. onSecondTick drives the
 * refill timer and the round duration, and decodeRewardIndex links a cell id to its slot in
 * mapRewardList.
 */
package com.galralio.psrsesenser;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.braviria.UiUtils;
import com.braviria.EventBuilder;
import com.pelsavio.MapGrid;
import com.pelsavio.MapsConfig;
import com.pelsavio.GameData;
import com.galralio.smsassster.SavedTable;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.ssdsk.GameSdkData;

import unnamed.CashFormatter;
import unnamed.RewardCardHelper;

public class DiceGameWorld extends GameModule {
    /**
     * Stored and returned by its setter and getter only; nothing shown here reads it.
     */
    private int diceLimit;

    public int tag;

    private GameData data;
    /**
     * Counts down once per onSecondTick and is set back to 3 when it reaches zero.
     */
    private int roundCountdown = 3;
    /**
     * Set only in enter(), so getMapDefinitions and buildMapCell need enter() to have run first.
     */
    private MapGrid mapConfig;
    /**
     * Set by open() and never cleared here; automatic dice refill in onSecondTick waits for it.
     */
    private boolean opened;
    /** rolls since the first full round; the full ad shows at the first (DiceGameScene) */
    public int rollsAfterFirstRound;
    /** steps the next roll takes instead of a random throw (test panel) */
    private int pendingSteps;

    /**
     * 存钱罐金币数量对应的值阶段
     */
    final static long[] goldTiers = {
            0, 200000000L, 900000000L, 930000000L, 960000000L, 990000000L, 993000000L, 996000000L,
    };

    /**
     * Cash thresholds used by getCoinTier for data versions other than 100; the tier is the
     * highest index whose value the cash reaches.
     */
    final static long[] moneyTiers = new long[]{
            0,
            900000L,
            1050000L,
            1200000L,
            1350000L,
            1425000L,
            1470000L,
            1495500L,
    };

    /**
     * Cash thresholds used by getCoinTier once onModulesReady has moved the data version from 1 to
     * 100.
     */
    final static long[] moneyTiersV2 = new long[]{
            0,
            600000L,
            700000L,
            800000L,
            900000L,
            950000L,
            980000L,
            997000L,
    };

    /**
     * Saved table that owns the GameData record; markDirty(true) on it flags the record for the
     * next save.
     */
    private SavedTable saver;
    /**
     * Set once a refill has been tried in onSecondTick so it is not repeated every second;
     * gainDice clears it.
     */
    private boolean diceRefilled;

    @Override
    protected void onCreate() {
        // Must run before any other method, because every getter reads data bound here.
        this.saver = gameDataRegistry.gameData;
        this.data = (GameData) saver.getData();

        // Scene 101 is also the default that getSceneId falls back to, so it is always unlocked.
        if (!this.data.unlockScenes.contains(101)) {
            this.data.unlockScenes.add(101);
        }
    }

    public Array<CellInfo> getMapCells() {
        // One CellInfo per id in the current scene's expanded map list, kept in that order.
        Array<CellInfo> mapList = new Array<>();
        Array<Integer> expandArr = getCurrentScene().expandMapList();
        for (Integer mapId : expandArr) {
            mapList.add(buildMapCell(mapId.intValue()));
        }
        return mapList;
    }

    public void throwDice() {
        data.throwDiceTotal++;
        saver.markDirty(true);
    }

    /**
     * 获取总掷骰子次数
     */
    public int getThrowDiceTotal() {
        return data.throwDiceTotal;
    }

    public int getPendingSteps() {
        return pendingSteps;
    }

    public void setPendingSteps(int steps) {
        pendingSteps = steps;
    }

    public boolean isUnsupported() {
        return false;
    }

    public void setDiceLimit(int limit) {
        this.diceLimit = limit;
    }

    public int getDiceLimit() {
        return diceLimit;
    }

    /**
     * 是否还有足够的骰子
     */
    public boolean hasDiceAtLeast(int dice) {
        // Zero or fewer dice gives false even when the request is zero or negative.
        int diceCount = getDiceCount();
        if (diceCount <= 0) {
            return false;
        }
        return diceCount >= dice;
    }

    public boolean isRealMoneyOn() {
        return getSdkData() != null && getSdkData().isShowRealMoney;
    }

    /**
     * 获取恢复下一个骰子的剩余时间
     */
    public long getDiceRecoverRemaining() {
        // -1 means no countdown: the dice are full, or the timer or the tick clock has not
        // started.
        if (getDiceCount() >= getMaxDice()) {
            return -1;
        }
        if (this.data.diceTime <= 0 || gameManager.lastTickTime <= 0) {
            return -1;
        }
        // One die comes back every 15*60 = 900 units of lastTickTime; e.g. diceTime 1000 and now
        // 1600 leave 1000 + 900 - 1600 = 300.
        return this.data.diceTime + 15 * 60 - gameManager.lastTickTime;
    }

    /**
     * 获取可恢复的骰子数量
     */
    public long getRefillableDice() {
        // Whole intervals passed since diceTime, capped by the free room; e.g. diceTime 1000, now
        // 2950 gives 1950 / 900 = 1, and with max 5 and 2 held the cap is 3, so 1 die.
        return Math.min((gameManager.lastTickTime - this.data.diceTime) / (15 * 60), getMaxDice() - this.data.diceCount);
    }

    /**
     * 添加骰子
     */
    public void addDice(int count) {
        gainDice(count, false);
    }

    /**
     * 是否打开了
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * 恢复骰子
     */
    public void gainDice(int count, boolean reset) {
        // setDiceCount fires OnDiceChanged only if the count actually changes, so adding zero
        // sends no event.
        setDiceCount(getDiceCount() + count);
        this.diceRefilled = false;
        // With reset, the refill interval starts again from the current tick, and progress toward
        // the next die is dropped.
        if (reset) {
            if (gameManager.lastTickTime > 0) {
                this.data.diceTime = gameManager.lastTickTime;
            }
        }
        // Reaching the cap stops the timer (diceTime 0), so getDiceRecoverRemaining returns -1
        // until dice are spent.
        if (this.data.diceCount >= getMaxDice()) {
            this.data.diceTime = 0;
        }
    }

    /**
     * 消耗骰子
     */
    public void consumeDice(int count) {
        int newCount = getDiceCount() - count;
        // When there are not enough dice the count is set to 0 and never goes below it.
        if (!hasDiceAtLeast(count)) {
            newCount = 0;
        }
        // Starts the refill timer when the dice were full or the timer was stopped; this checks
        // the count before the change, so it must stay before setDiceCount.
        if (getDiceCount() == getMaxDice() || this.data.diceTime <= 0) {
            if (gameManager.lastTickTime > 0) {
                this.data.diceTime = gameManager.lastTickTime;
            }
        }

        setDiceCount(newCount);
    }

    public void setDiceCount(int diceCount) {
        if (getDiceCount() != diceCount) {
            // The record is written before the dispatch, so listeners of OnDiceChanged read the
            // new count.
            this.data.diceCount = diceCount;
            saver.markDirty(true);
            gameManager.dispatch(PlayerEventType.OnDiceChanged);
        }
    }

    public void markRewarded(int index, int value) {
        // Only the index is stored, once, in rewardedListId; isRewardClaimed and
        // countRewardsOfValue read that list.
        if (!isRewardClaimed(index)) {
            this.data.rewardedListId.add(index);
        }
    }

    public int getDiceCount() {
        return this.data.diceCount;
    }

    public int getCoinTier() {

        // Cash includes twice the piggy bank cash, via getCashValue.
        long money = getCashValue();
        UiUtils.list("初始大数值", "根据当前美元获取数值阶段, 已算上2倍存钱罐美元=" + gameManager.piggyBankPresenter.getCashReward() * 2L);
        int level = 0;

        long[] tier;

        // Data version 100 is set in onModulesReady for data that had version 1.
        if (getDataVersion() == 100) {
            tier = moneyTiersV2;
        } else {
            tier = moneyTiers;
        }

        // Scans from the top tier down and keeps the first threshold the cash reaches; e.g.
        // 1,100,000 in moneyTiers stops at index 2 (1,050,000). Below tier 1, or negative, gives
        // 0.
        for (int i = tier.length - 1; i >= 0; i--) {
            if (money >= tier[i]) {
                level = i;
                break;
            }
        }

        return level;
    }

    public int getGoldTier() {
        // Gold includes twice the piggy bank gold; e.g. 950,000,000 stops at index 3
        // (930,000,000).
        long gold = getDoubledGold().value();
        UiUtils.list("初始大数值", "据当前金币获取数值阶段, 已算上2倍存钱罐金币=" + gameManager.piggyBankPresenter.getGoldReward() * 2L);
        int level = 0;

        for (int i = goldTiers.length - 1; i >= 0; i--) {
            if (gold >= goldTiers[i]) {
                level = i;
                break;
            }
        }

        return level;
    }

    public int getPickGoldTotal() {
        return this.data.pickGoldTotal;
    }

    public void addPickGold() {
        // Each gold or money pickup also counts toward the claim counter used by canClaimReward.
        addCoinGridStep();
        this.data.pickGoldTotal++;
        saver.markDirty(true);
    }

    public int getPickMoneyTotal() {
        return this.data.pickMoneyTotal;
    }

    public void addPickMoney() {
        addCoinGridStep();
        this.data.pickMoneyTotal++;
        saver.markDirty(true);
    }

    public int getOpenCount() {
        return this.data.openCount;
    }

    /**
     * 获取骰子上限
     */
    public int getMaxDice() {
        // Both the refill cap and the starting dice count in open() come from the SDK's diceBasis.
        return gameManager.getSdkData().diceBasis;
    }

    public GameSdkData getSdkData() {
        return gameManager.getSdkData();
    }

    public long getCashCoin() {
        return this.data.cashCoin.value();
    }

    public int getTotalRoundCount() {
        return this.data.totalRoundCount;
    }

    public int getFinishRoundDuration() {
        return this.data.finishRoundDuration;
    }

    public EventBuilder getGold() {
        return this.data.gold;
    }

    /**
     * 获取包含2倍存钱罐的美元数值
     */
    public long getCashValue() {
        return this.data.cashCoin.add(gameManager.piggyBankPresenter.getCashReward() * 2L).value();
    }

    /**
     * 获取包含2倍存钱罐的金币数值
     */
    public EventBuilder getDoubledGold() {
        return this.data.gold.add(gameManager.piggyBankPresenter.getGoldReward() * 2L);
    }

    /**
     * 添加走完一圈的状态
     */
    public void addRound(int time) {
        // curMapRingsCount counts rings on the current scene and is cleared by advanceScene, while
        // totalRoundCount keeps growing.
        this.data.curMapRingsCount += time;
        this.data.totalRoundCount += time;
        // Restarts the per-round timer that onSecondTick increments, so finishRoundDuration
        // measures time since the last completed round.
        this.data.finishRoundDuration = 0;
        saver.markDirty(true);
    }

    public int getCurMapRingsCount() {
        return this.data.curMapRingsCount;
    }

    public void setCurMapRingsCount(int count) {
        if (this.data.curMapRingsCount != count) {
            this.data.curMapRingsCount = count;
            saver.markDirty(true);
        }
    }

    public void advanceMap(int count) {
        setCurMapId(getCurMapId() + count);
    }

    public void setCurMapId(int curMapId) {
        if (this.data.curMapId != curMapId) {
            this.data.curMapId = curMapId;
            saver.markDirty(true);
        }
    }

    public int getCurMapId() {
        // Zero or less means no cell yet; the first id of the current scene's mapList is written
        // back without markDirty.
        if (this.data.curMapId <= 0) {
            this.data.curMapId = getCurrentScene().mapList[0];
        }
        return this.data.curMapId;
    }

    /**
     * 从当前格子起查找下一个有奖励的格子, 没有则返回0
     */
    public int getNextRewardMapId() {
        int curMapId = getCurMapId();
        // Checks only the current cell id and the next one, and returns the first that has map
        // metadata and a positive reward.
        for (int mapId = curMapId; mapId <= curMapId + 1; mapId++) {
            if (getMapMeta(mapId) != null) {
                // Same slot formula as decodeRewardIndex, e.g. 101005 gives scene 101 and slot
                // 101005 % 101000 - 1 = 4.
                int scene = mapId / 1000;
                if (gameManager.gameWorld.getMapReward(mapId % (scene * 1000) - 1) > 0) {
                    return mapId;
                }
            }
        }
        return 0;
    }

    /**
     * 将当前场景推进到下一个场景
     */
    public void advanceScene() {
        MapsConfig.SceneMeta currentSceneMeta = getCurrentScene();
        // The scene changes first so that rebuildMapRewards below lays out the new scene's cells.
        setSceneId(currentSceneMeta.nextSceneId);
        if (!this.data.unlockScenes.contains(currentSceneMeta.nextSceneId)) {
            this.data.unlockScenes.add(currentSceneMeta.nextSceneId);
        }

        rebuildMapRewards();
        // Clearing the cell id makes getCurMapId pick the new scene's first cell on its next call.
        setCurMapId(0);
        setCurMapRingsCount(0);
        // Logs the round totals before any of them are reset.
        gameManager.game.eventRouter.logGameLevelUp(currentSceneMeta.nextSceneId, this.data.totalRoundCount, this.data.finishRoundDuration);
    }

    /**
     * 获取当前场景配置
     */
    public MapsConfig.SceneMeta getCurrentScene() {
        return getSceneMeta(getSceneId());
    }

    public MapsConfig.SceneMeta getSceneMeta(int sceneId) {
        return configLoader.mapsConfig.scene.get(sceneId + "");
    }

    public void setSceneId(int sceneId) {
        // A zero scene id is only logged and ignored, so a scene with no nextSceneId keeps the
        // current one.
        if (sceneId == 0) {
            UiUtils.list("sceneId", getSceneId(), sceneId);
            return;
        }
        if (this.data.sceneId != sceneId) {
            this.data.sceneId = sceneId;
            saver.markDirty(true);
        }
    }

    public int getSceneId() {
        // A missing scene id defaults to 101 and is stored back without markDirty.
        if (this.data.sceneId <= 0) {
            this.data.sceneId = 101;
        }
        return this.data.sceneId;
    }

    /**
     * 是否已领取奖励
     */
    public boolean isRewardClaimed(int index) {
        return this.data.rewardedListId.contains(index);
    }

    public boolean canClaimReward(int type) {
        // Type 1 with no FreeGoldMultiple ads counted, or type 2 with no FreeMoneyMultiple, is
        // allowed at once.
        if (type == 1) {
            if (gameManager.adPresenter.getTotalCount("FreeGoldMultiple") == 0) {
                return true;
            }
        } else if (type == 2) {
            if (gameManager.adPresenter.getTotalCount("FreeMoneyMultiple") == 0) {
                return true;
            }
        }
        // Otherwise the claim counter must exceed rewardDoubleShow; e.g. with 3, a count of 3
        // gives false and 4 gives true.
        if (this.data.claimGoldMoneyCount <= getSdkData().rewardDoubleShow) {
            return false;
        }
        return true;
    }

    public String getGoldText() {
        return getGold().format();
    }

    public void resetClaimCount(int i) {
        this.data.claimGoldMoneyCount = 0;
        saver.markDirty(true);
    }

    public String getCashText() {
        return CashFormatter.format(getCashCoin());
    }

    /**
     * 添加进度数
     */
    public void addCoinGridStep() {
        // Pickups on the first round (totalRoundCount 0) are not counted.
        if (this.data.totalRoundCount > 0) {
            this.data.claimGoldMoneyCount += 1;
            saver.markDirty(true);

            if (UiUtils.debugEnabled) {
                UiUtils.list("GameWorld", "addCoinGridStep:" + this.data.claimGoldMoneyCount + ", rewardDoubleShow:" + getSdkData().rewardDoubleShow);
            }
        } else {
            if (UiUtils.debugEnabled) {
                UiUtils.list("GameWorld", "addCoinGridStep failed first round");
            }
        }

    }

    /**
     * 计算用于展示奖励的地图索引位置
     */
    public int decodeRewardIndex(int mapId) {
        // Slot in mapRewardList for a cell id: the part below the thousands, minus one; e.g.
        // 102007 gives 102007 % 102000 - 1 = 6. Ids below 1000 make the divisor zero and throw
        // ArithmeticException.
        return mapId % (mapId / 1000 * 1000) - 1;
    }

    /**
     * 重构地图奖励列表 - 每轮洗牌重排
     */
    public void rebuildMapRewards() {
        data.mapRewardList.clear();
        // Claimed flags belong to the old layout, so they are cleared together with it.
        data.rewardedListId.clear();
        // The counter makes the first rebuild use the fixed layout below and every later one use
        // the shuffled layout.
        this.data.mapRewardRandomCount++;
        Array<Integer> mapList = this.getCurrentScene().expandMapList();
        mapList.shuffle();
        int mapSize = mapList.size;

        if (this.data.mapRewardRandomCount == 1) {
            // Fixed first layout: every slot starts at -1 (none), then fixed indices up to 26 are
            // filled, so the scene needs at least 27 cells.
            int[] rewards = new int[mapSize];
            for (int i = 0; i < mapSize; i++) {
                rewards[i] = -1;
            }

            // 99 is always the first slot and 100 the last, in both layouts; isItemCell leaves
            // them out.
            rewards[0] = 99;
            rewards[mapSize - 1] = 100;


            int[] slotCells = {7, 9, 15, 18};
            for (int index : slotCells) {
                rewards[index] = 3;
            }

            int[] goldCells = {3, 11, 12, 19, 24, 25};
            for (int index : goldCells) {
                rewards[index] = 1;
            }

            int[] cashCells = {5, 10, 14, 21, 23};
            for (int index : cashCells) {
                rewards[index] = 2;
            }

            if (getSdkData().isShowRealMoney) {
                if (gameManager.realRewardManager.isFeatureEnabled()) {
                    UiUtils.list("GamePresenter", "实物活动开启，新手奖励，首轮出实物碎片");

                    // Each listed index gets a value of 1000 or more; countRewardsOfValue
                    // subtracts 1000 to get the prize id, e.g. index 16 gives 1009, prize 9.
                    int[] chipCells = {1, 4, 13, 16, 17, 22, 26};
                    for (int index : chipCells) {
                        int number = 1000;
                        if (index == 1) {
                            number = 1001;
                        }
                        if (index == 4) {
                            number += 7;
                        }
                        if (index == 13) {
                            number += 1;
                        }
                        if (index == 16) {
                            number += 9;
                        }
                        if (index == 17) {
                            number += 2;
                        }
                        if (index == 22) {
                            number += 3;
                        }
                        if (index == 26) {
                            number += 2;
                        }
                        rewards[index] = number;
                    }

                    rewards[8] = 5;
                } else {
                    // Without the prize feature, slot 26 gets 5 instead of a prize piece, and slot
                    // 8 keeps -1.
                    rewards[26] = 5;
                }
            } else {
                rewards[26] = 1;
            }

            data.mapRewardList.addAll(rewards);

        } else {

            int mysteryCount = 3;
            if (gameManager.gameWorld.getSdkData().bigAmazonSwitch == 1) {
                UiUtils.list("亚马逊大数值", "big_amazon_switch=1，神秘物品出3个");
                mysteryCount = 3;
            } else {
                mysteryCount = 1;
            }

            // Above the cash threshold from RewardCardHelper the 5 cash slots move to gold, so the
            // total stays 11.
            int cashCount = 5;
            int goldCount = 6;
            if (getCashCoin() >= RewardCardHelper.threshold(getDataVersion())) {
                cashCount = 0;
                goldCount = 11;
            }

            // This runs after the switch check, so with real money hidden no value 5 is added,
            // whatever the switch says.
            if(!getSdkData().isShowRealMoney) {
                UiUtils.list("GamePresenter", "赚赚关，神秘物品出0个");
                mysteryCount = 0;
            }

            // goldCount adds 1s and cashCount adds 2s. Above the cash threshold all 11 slots become 1s.
            for (int i = 0; i < goldCount; i++) {
                data.mapRewardList.add(1);
            }

            for (int i = 0; i < cashCount; i++) {
                data.mapRewardList.add(2);
            }

            for (int i = 0; i < 4; i++) {
                data.mapRewardList.add(3);
            }

            for (int i = 0; i < mysteryCount; i++) {
                data.mapRewardList.add(5);
            }

            // Adds one prize value (prize id + 1000) per targetCount and one 1999 per randomCount,
            // counts taken from RewardPlan.
            if (gameManager.realRewardManager.isFeatureEnabled()) {
                RewardPlan plan = new RewardPlan();
                for (int i = 0; i < plan.targetCount; i++) {
                    data.mapRewardList.add(gameManager.realRewardManager.rollRandomPrize() + 1000);
                }
                for (int i = 0; i < plan.randomCount; i++) {
                    data.mapRewardList.add(1999);
                }
            }

            // Pads with -1 up to mapSize - 2 and leaves room for the two end values; e.g. mapSize
            // 28 with 6 + 5 + 4 + 1 = 16 rewards gives 10 blanks. If rewards exceed mapSize - 2 no
            // blanks are added and the list grows longer than the map.
            int nullCount = mapSize - data.mapRewardList.size - 2;
            for (int i = 0; i < nullCount; i++) {
                data.mapRewardList.add(-1);
            }
            // Only the middle is shuffled; 99 and 100 are added afterwards so they stay at both
            // ends.
            data.mapRewardList.shuffle();

            data.mapRewardList.insert(0, 99);
            data.mapRewardList.add(100);
        }

        saver.markDirty(true);
    }

    /**
     * Inner class, so it reads the outer gameManager; the constructor works out both counts.
     */
    public class RewardPlan {

        public int targetCount = 6;
        public int randomCount = 1;

        public RewardPlan() {
            int sceneId = gameManager.gameWorld.getSceneId();
            int base;

            switch (sceneId) {
                case 101:
                default:
                    base = 6;
                    break;
                case 102:
                    base = 7;
                    break;
                case 103:
                    base = 8;
                    break;
                case 104:
                    base = 9;
                    break;
            }

            int realCount = gameManager.realRewardManager.countCompletedPrizes();
            // Prizes already past the progress mark reduce the targeted pieces and go to random
            // pieces instead; e.g. scene 103 (base 8) with 3 done gives 5 targeted and 1 + 3 = 4
            // random, and 10 done gives 0 and 9.
            targetCount = Math.max(0, base - realCount);
            randomCount = randomCount + (base - targetCount);

            UiUtils.list("实物奖励V2", "当前场景id=" + sceneId, "进度超过80%的实物奖品数量=" + realCount
                    , "初始指定碎片数量N=" + base, "初始随机碎片数量M=1"
                    , "最终指定碎片数量N=" + targetCount, "最终随机碎片数量M=" + randomCount);
        }
    }

    /**
     * 获取用于展示的地图信息
     */
    public MapsConfig.MapMeta getMapMeta(int mapId) {
        return configLoader.mapsConfig.map.get(mapId + "");
    }

    /**
     * 获取地图格子的奖励
     *
     * @return -1表示无
     */
    public int getMapReward(int mapIndex) {
        // Takes a slot index, not a cell id; use decodeRewardIndex first. An index past the list
        // end throws.
        return data.mapRewardList.get(mapIndex);
    }

    public int getDataVersion() {
        UiUtils.list("数值配置", "当前使用数值版本 = " + data.version);
        return data.version;
    }

    public boolean isItemCell(int cellId) {
        int index = decodeRewardIndex(cellId);
        int reward = getMapReward(index);
        // True for any positive reward except the two end values 99 and 100.
        return reward > 0 && reward != 99 && reward != 100;
    }

    /**
     * 获取地图格子的方向
     *
     * @return 格子方向 1~4
     */
    public int getDirectionType(int cellId, boolean isSpine) {
        MapsConfig.MapMeta mapMeta = getMapMeta(cellId);
        // direction[0] == 1 is treated as right and direction[1] == 1 as down: both give 2, only
        // right gives 4, neither gives 3, only down gives 1.
        boolean isRight = mapMeta.direction[0] == 1;
        boolean isDown = mapMeta.direction[1] == 1;


        int dir = 1;

        if (isRight && isDown) {
            dir = 2;
        }
        else if (isRight && !isDown) {
            dir = 4;
        }
        else if (!isRight && !isDown) {
            dir = 3;
        }
        else if (!isRight && isDown) {
            dir = 1;
        }

        // For spine cells only the down flag counts: down gives 1, otherwise 3.
        if (isSpine) {
            if (!isDown) {
                dir = 3;
            } else {
                dir = 1;
            }
        }
        return dir;
    }

    /**
     * 返回当前场景的指定奖励项数量
     */
    public int countRewardsOfValue(int selectedRewardId) {
        int count = 0;
        Array<Integer> expandMapIds = getCurrentScene().expandMapList();
        for (int i = 0; i < expandMapIds.size; i++) {
            int ii = expandMapIds.get(i);
            // Ids found in rewardedListId are skipped, so only unclaimed cells are counted.
            if (isRewardClaimed(ii)) {
                continue;
            }

            int index = decodeRewardIndex(ii);
            // Guards against a reward list shorter than the expanded map.
            if (index < this.data.mapRewardList.size) {
                int ri = this.data.mapRewardList.get(index);
                if (RewardCardHelper.isCardReward(ri)) {
                    ri -= 1000;
                    if (selectedRewardId == ri) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public void onNewDay() {

    }

    @Override
    public void onModulesReady() {
        // Runs on every start, but only data still on version 1 is moved to 100, once.
        if (this.data.version == 1) {
            this.data.version = 100;
            UiUtils.list("数值配置", "是升级用户，记录数值版本=100");
        }
        checkDailySign();
    }

    @Override
    public void onSecondTick() {
        roundCountdown--;
        // Advances one unit per tick; addRound sets it back to zero.
        this.data.finishRoundDuration++;
        saver.markDirty(true);
        // 每3次更新执行一次
        if (roundCountdown <= 0) {
            roundCountdown = 3;
        }
        // Refills only once the module is opened, the timer runs, a full interval has passed, and
        // no refill has been tried since the last gainDice.
        if (opened && this.data.diceTime > 0 && gameManager.lastTickTime > 0 && getDiceRecoverRemaining() <= 0 && !diceRefilled) {
            diceRefilled = true;
            long refillable = getRefillableDice();
            if (refillable > 0) {
                // gainDice with reset starts the next interval now and clears diceRefilled.
                gainDice((int) refillable, true);
            }
        }
        // Restarts a stopped timer whenever dice are below the cap, e.g. when the cap rises.
        if (this.data.diceTime <= 0 && getDiceCount() < getMaxDice()) {
            if (gameManager.lastTickTime > 0) {
                this.data.diceTime = gameManager.lastTickTime;
            }
        }
    }

    public void checkDailySign() {
        if (UiUtils.debugEnabled) {
            if (!this.data.allowShowSign) {
                UiUtils.list("初始大数值", "隐藏签到 历史已超过9亿=" + true);
            } else {
                UiUtils.list("初始大数值", "不隐藏签到 当前金币=" + getDoubledGold().format(), "已算上2倍存钱罐金币=" + gameManager.piggyBankPresenter.getGoldReward() * 2L);
            }
        }
        // One-way: once doubled gold reaches 900,000,000 the sign-in flag is cleared and the event
        // sent; nothing shown here sets it back.
        if (this.data.allowShowSign && getDoubledGold().value() >= 900000000L) {
            this.data.allowShowSign = false;
            saver.markDirty(true);
            gameManager.dispatch(PlayerEventType.DailySignStateChange);
        }
    }

    public boolean isAllowShowSign() {
        return this.data.allowShowSign;
    }

    public int getGuideStep() {
        return this.data.guideStep;
    }

    public boolean isGuideFinished(int guideId) {
        return this.data.finishGuideIds.contains(guideId);
    }

    /**
     * 备份当前数据
     */
    public void saveProgress() {
        saver.markDirty(true);
        // Marks first so this table is among those saveDirtyTables writes.
        gameManager.dataRegistry.saveDirtyTables();
    }

    public void setGuideStep(int guideId, int step) {
        if (this.data.guideStep != step) {
            this.data.guideStep = step;
            // A nonzero step stores its thousands part as the link id; e.g. step 2003 gives link
            // 2.
            if (step != 0) {
                this.data.guideLinkId = step / 1000;
            }
            // When the step returns to 0, the last link id is recorded as finished, once.
            if (this.data.guideStep == 0 && !this.data.finishGuideIds.contains(this.data.guideLinkId)) {
                this.data.finishGuideIds.add(this.data.guideLinkId);
            }
            saver.markDirty(true);
        }
    }

    public void enter() {
        mapConfig = new MapGrid();
        mapConfig.initMap();
        // Rewards are rebuilt only when none are stored, so a saved layout is kept between
        // entries.
        if (data.mapRewardList.size <= 0) {
            rebuildMapRewards();
        }
    }

    /**
     * 按位置键查找的地图格子定义
     */
    public ObjectMap<String, MapGrid.Map> getMapDefinitions() {
        return mapConfig.map;
    }

    public static class CellInfo {
        public int mapId;
        public String posKey;
        public MapGrid.Map mapDef;
        public int cellIndex;
        public int reward;
        public String text;
    }

    public CellInfo buildMapCell(int cellId) {
        CellInfo cell = new CellInfo();

        MapsConfig.MapMeta infoMeta = getMapMeta(cellId);
        cell.mapId = cellId;
        cell.posKey = infoMeta.posKey;
        cell.cellIndex = decodeRewardIndex(cellId);
        cell.reward = getMapReward(cell.cellIndex);

        if (cell.reward <= 0) {
            // Empty cells and cells with -1 show the scene id as their text.
            cell.text = "" + getSceneId();
        } else {
            cell.text = "" + cell.reward;
            // Prize-piece cells show "1000" with the prize feature on and the scene id with it
            // off.
            if (RewardCardHelper.isCardReward(cell.reward)) {
                if (gameManager.realRewardManager.isFeatureEnabled()) {
                    cell.text = "1000";
                } else {
                    cell.text = "" + getSceneId();
                }
            }
        }

        cell.mapDef = getMapDefinitions().get(cell.posKey);

        return cell;
    }


    public void markEvaluateGuide(int index) {
        // Takes a 1-based position. The padding leaves at least one character after it, e.g. an
        // empty string becomes "00" and then "10" for position 1.
        index -= 1;
        while (index >= data.evaluateGuide.length() - 1) {
            data.evaluateGuide = data.evaluateGuide + "0";
        }

        if (data.evaluateGuide.charAt(index) != '1') {
            char[] chars = data.evaluateGuide.toCharArray();
            chars[index] = '1';
            data.evaluateGuide = new String(chars);
            saver.markDirty(true);
        }
    }

    public int getEvaluateState(int stageIndex) {
        int i = stageIndex - 1;
        // Positions at the last character or beyond read as 0; stored '0' and '1' become 0 and 1
        // by subtracting 48.
        if (i >= data.evaluateGuide.length() - 1) {
            return 0;
        }
        return data.evaluateGuide.charAt(i) - 48;
    }

    public boolean canShowEvaluate(int stage) {
        boolean allShowEvaluate = getSdkData().funRateSwitch == 1;
        if (UiUtils.debugEnabled) {
            UiUtils.list("Evaluate", "fun_rate_switch  allShowEvaluate", allShowEvaluate);
        }

        // Once position 1 is set no stage shows the prompt.
        if (getEvaluateState(1) == 1) {
            if (UiUtils.debugEnabled) {
                UiUtils.list("Evaluate", "allShowEvaluate clickEvaluate evaluateGuide:" + this.data.evaluateGuide);
            }
            return false;
        }

        // Stage 2 needs at least 100,000 cash units and position 2 unset; stage 1 needs scene 102
        // unlocked and position 3 unset; other stages skip straight to the switch.
        if (stage == 2 /* 美元阶段 */) {
            if (gameManager.gameWorld.getCashCoin() < 100000) {
                if (UiUtils.debugEnabled) {
                    UiUtils.list("Evaluate", "allShowEvaluate", "金币不足10美元");
                }
                return false;
            }
            if (getEvaluateState(2 /* 第一个10美元 */) == 1) {
                if (UiUtils.debugEnabled) {
                    UiUtils.list("Evaluate", "allShowEvaluate", "已经显示过10美元以上的引导");
                }
                return false;
            }
        } else if (stage == 1) {
            if (!data.unlockScenes.contains(102)) {
                if (UiUtils.debugEnabled) {
                    UiUtils.list("Evaluate", "allShowEvaluate", "没解锁第二个地图");
                }
                return false;
            }
            if (getEvaluateState(3) == 1) {
                if (UiUtils.debugEnabled) {
                    UiUtils.list("Evaluate", "allShowEvaluate", "第二个地图已经显示过引导");
                }
                return false;
            }
        }

        // Every case that gets this far still depends on the SDK's funRateSwitch being 1.
        return allShowEvaluate;
    }

    public void open() {
        opened = true;
        // On the first open the dice are set straight to diceBasis, bypassing setDiceCount, so no
        // OnDiceChanged event is sent.
        if (this.data.openCount == 0) {
            this.data.diceCount = gameManager.getSdkData().diceBasis;
        }
        this.data.todayOpenCount++;
        this.data.openCount++;
        saver.markDirty(true);
    }
}
