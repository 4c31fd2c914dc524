/*
 * Tracks, per round, how many fragments the player holds toward each configured prize, and picks
 * prizes by weight. init loads the saved SW021_RealData table and the SW021_RealConfig JSON, then
 * builds and inits the bubble list and prize wheel components. Lifecycle calls are forwarded to
 * those components. Progress lives in data.prizeList keyed by prize id and is measured against
 * each prize's config target. Each change calls refreshDataModel(true) and is announced through
 * dispatchEvent. Every second tick may start a new round, reopen the spin refresh button, start
 * the components and post event 0.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.braviria.UiUtils;
import com.pelsavio.AdsPpid;
import com.pelsavio.SW021_RealConfig;
import com.pelsavio.SW021_RealData;
import com.galralio.smsassster.SavedTable;
import com.galralio.smsassster.GameDataRegistry;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;

public class RealRewardManager extends GameModule {

    /**
     * The prize whose redemption in onDiceRolled grants 50 dice. rollPrizeByType skips it when
     * isNoDice is set.
     */
    public static int dicePrizeId = 11;

    private SavedTable dataModel;
    protected SW021_RealData data;
    public SW021_RealConfig config;

    /**
     * The result rollPrizeByType returns when every weight is zero, so callers must handle -1.
     */
    public static int NO_PRIZE_ID = -1;

    /**
     * The components receive init, onStart each second, onStop on a new day and onPpidReady after
     * a rewarded video, in the order they were added.
     */
    private Array<RealManagerBase> components = new Array<>();
    public BubbleList bubbleHelper;
    public PrizeWheel prizeWheel;

    public GiftRuleReporter ruleReporter;


    /**
     * Calls onEvent with the posted args for EventHandler listeners and run() otherwise. The two
     * add methods below register only these two kinds.
     */
    com.braviria.EventDispatcher eventDispatcher = new com.braviria.EventDispatcher((event, task, args) -> {
        if (task instanceof EventHandler) {
            ((EventHandler)task).onEvent(args);
        } else {
            ((Runnable)task).run();
        }
    });

    public interface EventHandler {
        void onEvent(Object[] args);
    }

    /**
     * The mark groups listeners, so removeListeners(mark) later drops every listener registered
     * with that mark.
     */
    public void addCallbackListener(Object mark, int event, EventHandler task) {
        eventDispatcher.addListener(mark,event, task);
    }
    public void addRunnableListener(Object mark, int event, Runnable task) {
        eventDispatcher.addListener(mark,event, task);
    }

    public void removeListeners(Object mark) {
        eventDispatcher.removeListeners(mark);
    }

    public void dispatchEvent(int event, Object...args) {
        eventDispatcher.post(event,args);
    }

    @Override
    public void init(PlayerCore core, GameDataRegistry modelFacade) {
        super.init(core, modelFacade);
        // The loaded data and text must be copied into the table before getData() is cast and kept
        // as data.
        dataModel = gameManager.dataRegistry.registerTable("SW021_RealData",SW021_RealData.class);
        com.galralio.smsassster.DataLoader.Result loaded = gameManager.dataRegistry.serializer.load(dataModel.name,dataModel.dataClass);
        dataModel.data = loaded.data;
        dataModel.text = loaded.text;
        data = (SW021_RealData) dataModel.getData();

        config = gameManager.configs.fileLoader.load(SW021_RealConfig.class,null, "SW021_RealConfig.json");

        bubbleHelper = new BubbleList();
        prizeWheel = new PrizeWheel();

        components.add(bubbleHelper);
        components.add(prizeWheel);

        // Components are inited only after both exist and the data and config are loaded, since
        // they get this manager.
        for (int i = 0; i < components.size; i++) {
            components.get(i).init(this);
        }

        ruleReporter= new GiftRuleReporter(gameManager.game);
        ruleReporter.onModelChanged(gameManager);

    }



    /**
     * Stored progress divided by the target, with no pending fragments: 3.5 of a target of 10
     * gives 0.35. The division is in float, so a target of 0 yields Infinity, or NaN when progress
     * is also 0.
     */
    public float getRawProgress(int id) {

        float current = getPrizeProgress(id);
        int target = getPrizeTarget(id);

        float resultProgress = (1f * current) / target;
        if (UiUtils.debugEnabled){
            SW021_RealConfig.PrizeItem item = config.rewards.get(id);
        }
        return resultProgress;
    }

    /**
     * 需要计算积分池中尚未获得的奖品数量！！！！
     * **/
    public float getProgressIncludingPending(int id) {

        // Counts each pending source with calcRewardCount(id, true), which takes the largest count
        // a tier allows. The result is therefore the most the player could reach, not an expected
        // value.
        float baseCurrent = getPrizeProgress(id);
        int target = getPrizeTarget(id);

        //计算泡泡上悬浮的碎片数量
        float progressInBubble = 0;
        int bubbleCount = 0;
        for (int idx = 0; idx < data.bubbleList.size; idx++) {
            // Bubbles are fetched by one-based position, hence idx+1.
            int prizeId = bubbleHelper.getBubble(idx+1).prizeId;
            if (prizeId == id) {
                float count = calcRewardCount(id,true);
                progressInBubble += count;
                bubbleCount ++;
            }
        }

        //计算创建但未领取的碎片数量
        float progressInSpin = 0;
        int spinCount = 0;
        for (int j = 0; j < data.spinList.size; j++) {
            SW021_RealData.SpinPrize spinPrize = data.spinList.get(j);
            // Claimed spins are skipped because their fragments are already in prizeList.
            if (spinPrize.isClaimed) continue;
            if (spinPrize.prizeId == id) {
                float count = calcRewardCount(id,true);
                progressInSpin += count;
                spinCount ++;
            }
        }

        //计算格子上的碎片数量
        float progressInCells = 0;
        // Each board cell holding this prize adds one maximum-count estimate.
        int cellCount = gameManager.gameWorld.countRewardsOfValue(id);
        if (cellCount > 0) {
            for (int k = 0; k < cellCount; k++) {
                progressInCells += calcRewardCount(id,true);
            }
        }

        // With 4 held, one bubble and one cell each worth 0.5, and a target of 10, the result is
        // 5/10 = 0.5.
        float total = baseCurrent + progressInBubble + progressInSpin + progressInCells;

        float resultProgress = 1f * total / target;
        if (UiUtils.debugEnabled){
            SW021_RealConfig.PrizeItem item = config.rewards.get(id);
            UiUtils.log("实物奖励V2","奖品进度(+已知) id="+id,
                    "进度="+resultProgress,item.cnName,
                    "已获得="+baseCurrent,"+已知后总数="+total,"目标="+target,
                    "泡泡上数量="+bubbleCount,"泡泡上可获得碎片值="+progressInBubble,
                    "抽奖上数量="+spinCount,"抽奖可获得碎片值="+progressInSpin,
                    "格子上数量="+cellCount,"格子上可获得碎片值="+progressInCells);

        }
        return resultProgress;
    }

    /**
     * Compares with NO_PRIZE_ID, not with data.specialWeightPrizeId.
     */
    public boolean isSpecialWeightPrize(int prizeId) {
        return prizeId == NO_PRIZE_ID;
    }

    @Override
    public void onModulesReady() {
        super.onModulesReady();
        register();
    }

    @Override
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        eventDispatcher.update();
    }

    @Override
    public void onNewDay() {
        super.onNewDay();
        // Components are stopped here; the next second tick calls onStart on them again.
        for (int i = 0; i < components.size; i++) {
            components.get(i).onStop();
        }
    }

    public int getPrizeTarget(int id) {
        SW021_RealConfig.PrizeItem item = config.rewards.get(id);
        return item.target;
    }

    public boolean isPrizeReady(int id) {
        float current = getPrizeProgress(id);
        int target = getPrizeTarget(id);
        return current >= target;
    }


    @Override
    public void onSecondTick() {
        super.onSecondTick();
        // The round check runs before the spin refresh check, so a newly started round is in place
        // before components start and event 0 is posted.
        checkRoundEnd();
        enableSpinRefresh();

        for (int i =0; i< components.size; i++) {
            components.get(i).onStart();
        }

        dispatchEvent(0);
    }

    public boolean isFeatureEnabled() {
        // Needs both the real money flag and fullRealAward equal to exactly 1.
        return gameManager.gameWorld.isRealMoneyOn() && gameManager.gameWorld.getSdkData().fullRealAward ==1;
    }

    private void checkRoundEnd() {

        // A lastTickTime of 0 is treated as no valid clock yet, so no round decision is made.
        if (gameManager.lastTickTime == 0) return;

        if (!isFeatureEnabled()) return;
        if (gameManager.lastTickTime >= data.endTime) {
            startNewRound();
        }
    }

    /**
     * Clears progress, bubbles and spins but keeps specialWeightPrizeId. A prize marked in an
     * earlier round therefore stays special.
     */
    public void startNewRound() {
        if (gameManager.lastTickTime == 0) return;

        data.startTime = TimeFormatter.getRoundStart(gameManager.lastTickTime);
        data.endTime = TimeFormatter.getRoundEnd(gameManager.lastTickTime);
        data.prizeList.clear();
        data.bubbleList.clear();
        data.spinList.clear();
        data.roundCount++;
        UiUtils.log("SW021_RealMgr","开启活动 当前活动轮次="+data.roundCount,
                "start="+ UiUtils.formatTime(data.startTime),
                "end="+UiUtils.formatTime(data.endTime));

        refreshDataModel(true);

        // Event 6 is posted after the table is marked dirty.
        dispatchEvent(6);

    }

    protected void refreshDataModel(boolean b) {
        dataModel.markDirty(b);
    }

    public String getRemainingTimeText() {
        if (gameManager.lastTickTime == 0) return "Time Error";
        // The gap between end time and now is cast to int before formatting, so a passed end time
        // gives a negative value.
        int diff = (int)(data.endTime-gameManager.lastTickTime);
        return TimeFormatter.formatDuration(diff,"Dd:Hh:Mm");
    }

    public void addPrizeBonus(int prizeId) {
        SW021_RealConfig.PrizeItem item = config.rewards.get(prizeId);
        float progress = getPrizeProgress(prizeId);
        // Adds a tenth of the target: for a target of 20, progress rises by 2.
        data.prizeList.put(prizeId, progress+(item.target*0.1f));
        markSpecialWeightPrize(prizeId);
        refreshDataModel(true);
    }

    private void markSpecialWeightPrize(int prizeId) {
        // Only the first prize to reach 40% raw progress becomes special; -1 means none has yet.
        if (data.specialWeightPrizeId!=-1) return;
        if (getRawProgress(prizeId)>=0.4f) {
            UiUtils.log("SW021_RealMgr","第一个进度达到40%的碎片 id="+prizeId);
            data.specialWeightPrizeId = prizeId;
            refreshDataModel(true);
        }
    }

    /**
     * Draws a random count (false), unlike the pending estimate, which takes the maximum.
     */
    public float collectPrizeFragment(int prizeId) {
        float chipCnt = calcRewardCount(prizeId,false);
        float progress = getPrizeProgress(prizeId);
        // Progress is stored before markSpecialWeightPrize, so the 40% check sees the new value.
        data.prizeList.put(prizeId, progress+chipCnt);

        refreshDataModel(true);
        markSpecialWeightPrize(prizeId);
        dispatchEvent(1,prizeId);

        UiUtils.log("SW021_RealMgr","获得碎片 id= "+prizeId,"数量="+chipCnt,
                "进度(+已知)= "+getProgressIncludingPending(prizeId),
                "进度(不+已知)= "+getRawProgress(prizeId));

        return chipCnt;
    }

    public void addBonusFragments(int prizeId) {
        float progress = getPrizeProgress(prizeId);
        // Adds a flat 100 whatever the target, without the special-prize check.
        data.prizeList.put(prizeId, progress+100);
        refreshDataModel(true);
        dispatchEvent(1,prizeId);
    }


    public class PrizeViewData {
        public String name;
        public int iconCount = 1;
        public String iconPath;
        public String localIconPath;
        public String chipIconPath;
        public String progressText;
        public float progress;
        public int target;
        public float progressRatio;
        public String progressFraction;
    }

    /**
     * Reads config.rewards by id and fills display paths under the sw_real_021 folders from the
     * item's icon names.
     */
    public PrizeViewData buildPrizeViewData(int itemId) {
        PrizeViewData viewData = new PrizeViewData();
        SW021_RealConfig.PrizeItem prizeItem = config.rewards.get(itemId);
        viewData.name = prizeItem.name;
        viewData.iconCount = prizeItem.iconCount;
        viewData.iconPath = "sw_real_021/prize/"+prizeItem.icon;
        viewData.localIconPath = "res/img/sw_real_021/"+prizeItem.icon;
        viewData.chipIconPath = "sw_real_021/prize/"+prizeItem.chipIcon;
        viewData.progress  = getPrizeProgress(itemId);
        viewData.progressText = UiUtils.format("0.##",viewData.progress);
        viewData.target = getPrizeTarget(itemId);
        viewData.progressRatio = 1f*viewData.progress/viewData.target;
        // Joins the formatted progress and the integer target with a slash.
        viewData.progressFraction = viewData.progressText+"/"+viewData.target;
        return viewData;
    }

    /**
     * A ratio of 0 clears all progress. Otherwise ids 1 to 11 are set to target times ratio: with
     * 0.5 and a target of 10, progress becomes 5.
     */
    public void setPrizeProgressRatio(float ratio) {
        if (ratio ==0) {
            data.prizeList.clear();
        } else {
            for (int id = 1; id <= 11; id++) {
                data.prizeList.put(id, getPrizeTarget(id) *ratio);
            }
        }
        refreshDataModel(true);
    }

    public float getPrizeProgress(int id) {
        // An id never credited reads as 0.
        return data.prizeList.containsKey(id) ? data.prizeList.get(id) : 0f;
    }

    public int countCompletedPrizes() {
        int count = 0;
        // Counts prizes at 80% or more of their target. It expects a reward entry for every id
        // from 1 to rewards.size.
        for (int id = 1; id <= config.rewards.size; id++) {
            if (getRawProgress(id)>=0.8f) count++;
        }
        return count;
    }

    public int rollRandomPrize() {
        return rollPrizeByType(false,false,false);
    }

    public void onDiceRolled(int diceNum) {
        if (diceNum == dicePrizeId) {

            // Redemption happens only when the rolled number equals dicePrizeId and that prize has
            // reached its target.
            if (tryRedeemPrize(dicePrizeId)) {
                gameManager.gameWorld.addDice(50);
                gameManager.fireEvent(PlayerEventType.OnDiceChangedAni);
            }
        }

    }

    private boolean tryRedeemPrize(int prizeId) {
        float current = getPrizeProgress(prizeId);
        float target = getPrizeTarget(prizeId);
        if (current >= target) {
            // Excess progress is kept: 12 against a target of 10 leaves 2.
            data.prizeList.put(prizeId, current-target);
            refreshDataModel(true);

            dispatchEvent(1,prizeId);
            return true;
        }
        return false;
    }

    /**
     * Builds one weight per reward at index id-1. Filtered ids keep weight 0, so they can never be
     * drawn.
     */
    public int rollPrizeByType(boolean isHighValueOnly,boolean isLowValueOnly,boolean isNoDice) {
        int[] weights = new int[config.rewards.size];
        StringBuilder logString = new StringBuilder("随机奖品：");
        if (isHighValueOnly) logString.append("type = 高价值\n");
        if (isLowValueOnly) logString.append("type = 低价值\n");
        if (isNoDice) logString.append("type = 随机非骰子\n");


        //高价值为1-3，低价值为4-10
        StringBuilder list = new StringBuilder();
        for (int id= 1; id <= config.rewards.size; id++) {
            // Ids 1 to 3 count as high value and 4 to 10 as low value.
            if (isHighValueOnly&&id>3) continue;
            if (isLowValueOnly&&(id<4||id>10)) continue;
            if (isNoDice&&id==dicePrizeId) continue;

            SW021_RealConfig.PrizeItem item = config.rewards.get(id);
            float currentValue = getProgressIncludingPending(item.id);
            int weight = item.basicWeight;
            // The special prize gets weight 500 while its pending-inclusive progress is under the
            // first threshold. Otherwise the highest threshold reached picks from item.weight, and
            // below every threshold basicWeight stays. With progressList [0.2, 0.5] and weight
            // [30, 10], 0.6 gives 10 and 0.1 gives basicWeight.
            if (id ==data.specialWeightPrizeId && currentValue<item.progressList[0]) {
                weight = 500;
            } else {
                for (int i = item.progressList.length - 1; i >= 0; i--) {
                    if (currentValue >= item.progressList[i]) {
                        weight = item.weight[i];
                        break;
                    }
                }
            }

            weights[id-1] = weight;
            list.append("PrizeId="+id+",progress="+currentValue+",weight="+weight+"\n");
        }

        boolean isAllZero = true;
        for (int i = 0; i < weights.length; i++) {
            if (weights[i] !=0) {
                isAllZero = false;
                break;
            }
        }


        int result = 0;
        // With no nonzero weight no draw is made and NO_PRIZE_ID is returned.
        if (isAllZero) {
            logString.append("全部权值为0，完全随机，");
            result = NO_PRIZE_ID;
        } else {
            //这里返回的index 是 从0开始
            int rand = UiUtils.randomIndex(weights,"RealRewardWeight");
            // randomIndex returns a zero-based slot, and +1 turns it back into a prize id.
            result = rand+1;
        }
        UiUtils.log("SW021_RealMgr",logString.append("随机结果 PrizeId = "+result)+"\n"+list);
        return result;
    }


    @Override
    public void onVideoRewarded(AdsPpid ppid) {
        super.onVideoRewarded(ppid);
        for (int i =0; i<components.size; i++) {
            components.get(i).onPpidReady(ppid);
        }
    }

    /**
     * The tier is the last countWeights entry whose progress is at most the raw progress. It falls
     * back to entry 0 below every threshold, and the tier's weights pick an index into countList.
     */
    private float calcRewardCount(int prizeId, boolean isIgnorePrizeIsGained) {
        float progress = getRawProgress(prizeId);

        //先查出当前档次
        int index = 0;

        // The loop does not stop at the first match, so a later tier with a lower threshold still
        // wins.
        for (int i = 0; i < config.countWeights.size; i++) {
            SW021_RealConfig.WeightItem weightItem = config.countWeights.get(i);

            if (progress>=weightItem.progress) {
                index = i;
            }
        }

        SW021_RealConfig.WeightItem foundItem = config.countWeights.get(index);

        //获取权重
        int[] weight = foundItem.weight;
        //获取到档次随机值
        int resultIndex = UiUtils.randomIndex(weight,"calcRewardChipCount");

        // Discards the random draw and takes the nonzero-weight slot with the largest countList
        // value. With weights [0, 3, 5] and countList [1, 0.5, 0.2], slot 1 gives 0.5. Since
        // maxValue starts at 0, the random slot stays if no such value exceeds 0.
        if (isIgnorePrizeIsGained) {
            //取权重不为0的档次中数量最大的
            float maxValue = 0;
            for (int i =0; i < weight.length; i++) {
                if (weight[i] == 0) continue;
                if (maxValue<config.countList[i]) {
                    maxValue = config.countList[i];
                    resultIndex = i;
                }
            }
        }

        //根据档次随机值 获得数量值
        float count = config.countList[resultIndex];

        if (UiUtils.debugEnabled){
            String s = "index="+index+",档次="+foundItem.progress+"-->[";
            for (int i = 0; i < foundItem.weight.length; i++) {
                s+= foundItem.weight[i];
                if (i<foundItem.weight.length-1) s+=",";
            }
            s+="]";

            UiUtils.log("SW021_RealMgr","计算可获得奖品数量="+count,"prizeId="+prizeId,
                    "当前进度="+progress,"权重列表="+s,"随机出index="+resultIndex,
                    "数量列表="+"[1, 0.5, 0.2, 0.1, 0.01]","是否计算未获得的="+isIgnorePrizeIsGained);

        }
        return count;



    }

    /**
     * Reopens the refresh button once its cooldown time has passed.
     */
    private void enableSpinRefresh() {
        if (!isFeatureEnabled()) return;
        if (gameManager.lastTickTime == 0) return;
        if (data.spinRefreshTime<=gameManager.lastTickTime) {
            // The flag is set and the table marked dirty only on the change, not on every later
            // tick.
            if (!data.allowClickRefresh) {
                data.allowClickRefresh = true;
                refreshDataModel(true);
                UiUtils.log("SW021_RealMgr","抽奖refresh按钮 CD结束");
            }
        }
    }
    
    
}
