/*
 * Controls the share-invite and cross-promotion features as a game module, gating every action on
 * two switches that onMessage derives from server flags and the real-money flag. Outgoing calls
 * mostly open an InviteDialog wait screen and call shareSdk, while the SDK callbacks further down
 * remove that screen and open the matching result dialog. Per-player counters and flags live in a
 * SavedTable-backed ShareInviteData that onCreate loads, so onCreate must run before anything
 * else, and each change calls markDirty. Both switches start false, so every gated method does
 * nothing until a message opens them. pendingReward carries the amount from showShareReward to
 * finishConfirmReward.
 */
package com.galralio.psrsesenser;

import com.alibaba.fastjson.JSON;
import com.braviria.UiUtils;
import com.braviria.tswen.Actions;
import com.pelsavio.ShareInviteData;
import com.galralio.smsassster.SavedTable;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.smsassster.ResultCode;
import com.galralio.ssdsk.GameSdkData;

import unnamed.CrossPromotionDialog;
import unnamed.InvitePopup;
import unnamed.InviteRewardPage;
import unnamed.InviteSuccessDialog;
import unnamed.InviteDialog;
import unnamed.MainScreen;
import unnamed.ShareDetailDialog;
import unnamed.ShareRewardDialog;

/**
 * **************************************************
 * <p/>
 * 分享邀请与导量的逻辑控制
 * <p/>
 * **************************************************
 */

public class ShareInvitePresenter extends GameModule {

    //<editor-fold desc="成员变量与常量">
    /** share invite 数据存储 */
    private SavedTable<ShareInviteData> dataNotifier;
    /** share invite 数据 */
    private ShareInviteData shareData;

    /** 分享邀请开关 服务器开关 */
    private boolean shareInviteOpen;
    /** 导量开关 服务器开关 */
    private boolean crossOpen;
    /** 导量是否启动后查询过 */
    private boolean crossQueried;

    /** 最小确认时间间隔(秒数) */
    private long minCheckInterval = 20L;
    public static int maxRetryCount = 3;
    /** 最后主动检查时间 */
    private long lastCheckTime;

    /** 最少提现金额 */
    public static double minimumWithdrawBalance = 50.0;
    /** 邀请详情页展示的引用位置 */
    private int showFrom = 0;

    /** 待领取的奖励 (主要用于记录确认奖励时 获取的奖励待领取的数额 提供给动画使用) */
    private double pendingReward = 0;
    //</editor-fold>

    //<editor-fold desc="可用/很多引用">

    /**
     * 入口图标是否还未点击过
     */
    public boolean isIconUnclicked() {
        // Inverts the persisted hasClickIcon flag, which only showShareDetail sets, and only when
        // called with from == 1; it relies on onCreate having loaded shareData.
        return !shareData.hasClickIcon;
    }

    /**
     * 分享邀请开关
     */
    public boolean isShareInviteOpen() {
        return shareInviteOpen;
    }

    /**
     * 导量开关
     */
    public boolean isCrossOpen() {
        return crossOpen;
    }

    /**
     * 标记分享通知栏已展示
     */
    public void markShareNotifyShown() {
        // The flag is cleared again by onNewDay and read by shouldShowShareNotify, which never
        // sets it itself, so the caller must call this once the bar is really shown.
        shareData.hasShowNotify = true;
        dataNotifier.markDirty(true);
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "finishShareNotify: 更新  展示过通知栏=" + shareData.hasShowNotify);
    }
    //</editor-fold>

    //<editor-fold desc="判定开关">
    private boolean checkCrossOpen(String logPre) {
        // Reads the cached switch from the last onMessage without asking the server, and logs with
        // the caller's prefix only when closed, so callers can tell which entry point was blocked.
        boolean open = isCrossOpen();
        if (!open) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", logPre + "checkCrossOpen：" + open);
            return false;
        }
        return true;
    }

    private boolean checkShareOpen(String logPre) {
        // Same pattern as checkCrossOpen but for the share-invite switch; every share-side entry
        // point and callback starts with this gate.
        boolean open = isShareInviteOpen();
        if (!open) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", logPre + "checkShareOpen：" + open);
            return false;
        }
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="模块声明周期函数">

    @Override
    protected void onCreate() {
        super.onCreate();

        // 分享邀请 数据
        dataNotifier = gameDataRegistry.shareInviteData;
        // Every later method reads shareData without a null check, so nothing else in this module
        // may run before this assignment.
        shareData = dataNotifier.getData();
    }

    @Override
    public void onModulesReady() {
        super.onModulesReady();
        // 进入游戏 时 在此增加次数
        shareData.dailyEnterGameCount++;
        // Counts one game entry per module start; together with the value 1 stored by onNewDay,
        // this is what shouldShowShareNotify tests against its threshold of 2.
        dataNotifier.markDirty(true);
    }

    @Override
    public void onMessage(GameSdkData msg) {
        super.onMessage(msg);

        // region 服务器开关
        if (null == msg) {
            // A null message leaves both switches exactly as they were rather than closing them.
            return;
        }

        // AB开关 + 总开关
        boolean serverOpen = gameManager.isRealMoneyOn();
        boolean pre;
        boolean cur;

        // 分享邀请 开关
        pre = shareInviteOpen;
        cur = msg.shareInviteEnabled && serverOpen;
        // Work happens only on a transition, so repeated identical messages neither refire the
        // event nor send another detail request to the SDK.
        if (pre != cur) {
            shareInviteOpen = cur;
            if (UiUtils.debugEnabled) {
                UiUtils.log("ShareInvite-Game", "裂变:开关获取 AB 变化 = " + msg.shareInviteEnabled
                        + ", 赚赚开关 = " + serverOpen
                        , " 总开关 = " + cur);
            }
            gameManager.fireEvent(PlayerEventType.OnShareInviteSwitch, cur);

            // When the switch has just closed, refreshShareDetail returns at its own gate, so a
            // request is only sent when the switch opens.
            refreshShareDetail();
        }

        // 导量 开关
        pre = crossOpen;
        cur = msg.crossEnabled && serverOpen;
        if (pre != cur) {
            crossOpen = cur;
            if (UiUtils.debugEnabled) {
                UiUtils.log("ShareInvite-Game", "导量:开关获取 AB 变化 = " + msg.crossEnabled
                        + ", 赚赚开关 = " + serverOpen
                        , " 总开关 = " + cur);
            }
            gameManager.fireEvent(PlayerEventType.OnShareCrossSwitch, cur);

            // refreshShareDetail is gated on the share-invite switch, not the cross switch, so
            // this request is only sent if share-invite is already open.
            refreshShareDetail();
        }
        // endregion
    }

    @Override
    public void onNewDay() {
        super.onNewDay();
        // Reset on every new day. A count of 1 here means the next onModulesReady brings
        // dailyEnterGameCount to 2. A success count of 0 makes the next successful share count as
        // the first.
        shareData.dailyShareSuccessCount = 0;
        shareData.dailyEnterGameCount = 1;
        shareData.hasShowNotify = false;
        dataNotifier.markDirty(true);
    }
    //</editor-fold>

    //<editor-fold desc="主动调用SDK">

    /**
     * 点击后分享
     */
    public void doShare() {
        // After the gate and a network check, opens the wait screen and hands the SDK a title; the
        // share result comes back through showShareBackResult, which removes the wait screen.
        if (!checkShareOpen("doShare: ")) {
            return;
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doShare: ");

        // 网络不通时不可调用
        if (!gameManager.game.platform.isNetworkOk()) {
            ((MainScreen) gameManager.game.getCurrentScreen()).showResultMessage(ResultCode.noNetwork);
            return;
        }

        // 展示等待界面
        gameManager.game.getCurrentScreen().getOrCreate(InviteDialog.class, 2F);
        // String.replace swaps only the brace parts, so the "$" before each placeholder stays and
        // the amounts end up right after a dollar sign; the second amount follows the current
        // minimumWithdrawBalance, which the detail callbacks can change.
        String title = "Play this game and get ${val1} bonus right now! I bet you cannot win ${val2}!";
        title = title.replace("{val1}", UiUtils.format("#.##", 6.0)).replace("{val2}", UiUtils.format("#.##", minimumWithdrawBalance));
        gameManager.game.shareSdk.setShareTitle(title);
        if (UiUtils.debugEnabled) {
            UiUtils.log("ShareInvite-Game", "doShare: title：" + title);
        }
    }

    /**
     * 刷新分享详情
     */
    public void refreshShareDetail() {
        if (!checkShareOpen("refreshShareDetail: ")) {
            return;
        }

        // Sends the request only; this method reads no reply and updates no local state.
        gameManager.game.shareSdk.requestShareDetail();

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "refreshShareDetail: " + ">>>>>>");
    }

    /**
     * 检查分享通知栏 是否展示
     *
     * @return true展示
     */
    public boolean shouldShowShareNotify() {
        // Returns true only when the share switch is open, the player has entered the game at
        // least twice today and the bar has not been marked shown today.
        if (!checkShareOpen("doCheckShareNotify: ")) {
            return false;
        }

        boolean pre;
        boolean cur;

        // 调试 位置
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doCheckShareNotify: 进入次数=" + shareData.dailyEnterGameCount + " 展示过通知栏=" + shareData.hasShowNotify);

        // Needs at least two entries. Because onNewDay stores 1 and onModulesReady adds 1, every start
        // after a new day reaches 2.
        pre = shareData.dailyEnterGameCount >= 2;
        cur = !shareData.hasShowNotify;
        boolean showNotify = pre && cur;

        if (showNotify) {
            // With cross promotion open, the notify bar waits until checkCrossPromotion has run
            // and set crossQueried; with it closed, only the two conditions above count.
            if (checkCrossOpen("doCheckShareNotify: ")) {
                // 优先级 慢于导量检查弹窗逻辑 直接放弃
                if (!crossQueried) {
                    if (UiUtils.debugEnabled)
                        UiUtils.log("ShareInvite-Game", "doCheckShareNotify: " + "时机不符： 优先级 慢与导量检查弹窗逻辑");
                    showNotify = false;
                }
            }
        }

        return showNotify;
    }

    /**
     * 查询并展示 导量
     *
     * @return true展示
     */
    public boolean checkCrossPromotion() {
        // Queries at most once per module lifetime: crossQueried is an in-memory field, not
        // persisted, and is set before the SDK call.
        if (!checkCrossOpen("doCheckCrossPromotion: ")) {
            return false;
        }

        // 此时如果有弹窗 不给展示处理
        if (gameManager.game.getCurrentScreen().hasScreens()) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "doCheckCrossPromotion: " + "时机不符：有弹窗");
            return false;
        }

        if (crossQueried) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "doCheckCrossPromotion: " + "时机不符：启动后已经查询过了");
            return false;
        }
        crossQueried = true;
        gameManager.game.shareSdk.queryCrossPromotion();

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doCheckCrossPromotion: " + ">>>>>>");
        // true means the query was sent, not that a dialog was shown; the dialog comes from the
        // showCrossPromotion callback.
        return true;
    }

    /**
     * 上报点击 导量 用于统计点击
     *
     * @param id 用于记录此次导量 了解是哪个
     */
    public void clickCrossPromotion(int id) {
        // Logging happens before the gate here, so clicks are logged even while cross promotion is
        // closed.
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doClickCrossPromotion: crossID：" + id);

        if (!checkCrossOpen("doClickCrossPromotion: ")) {
            return;
        }

        gameManager.game.shareSdk.clickCrossPromotion(id);

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doClickCrossPromotion: " + ">>>>>>");
    }

    /**
     * 导量成功展示一次
     */
    public void doSuccessShowedCrossPromotion() {
        if (!checkCrossOpen("doSuccessShowedCrossPromotion: ")) {
            return;
        }

        gameManager.game.shareSdk.onCrossSuccessShown();
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doSuccessShowedCrossPromotion: " + ">>>>>>");
    }

    /**
     * 提现模式展示
     */
    public void toCashout(int from) {
        // After the gate and a network check, opens the wait screen and schedules a
        // no-server-response message to appear two seconds later.
        if (!checkShareOpen("doToCashout: ")) {
            return;
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doToCashout: ");

        // 网络不通时不可调用
        if (!gameManager.game.platform.isNetworkOk()) {
            ((MainScreen) gameManager.game.getCurrentScreen()).showResultMessage(ResultCode.noNetwork);
            return;
        }

        // 加载动画
        gameManager.game.getCurrentScreen().getOrCreate(InviteDialog.class, 2F);

        // 2s后 提示服务器无响应
        gameManager.game.getCurrentScreen().addAction(Actions.runnableAfter(2, () -> ((MainScreen) gameManager.game.getCurrentScreen()).showResultMessage(ResultCode.noServerRespond)));

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doToCashout: " + ">>>>>>");
    }

    /**
     * 查询未领取的分享奖励
     *
     * @param checkInterval 是否检查时间间隔
     * @return true已发起查询
     */
    public boolean checkShareReward(final boolean checkInterval) {
        // Returns true only when a reward query is actually sent. Open screens always block it,
        // and with checkInterval the last send time throttles it.
        if (!checkShareOpen("doCheckShareReward: ")) {
            return false;
        }

        // 此时如果有弹窗 不给展示处理
        if (gameManager.game.getCurrentScreen().hasScreens()) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "doCheckShareReward: " + "时机不符：有弹窗");
            return false;
        }

        if (checkInterval) {
            // 时间隔距检查
            if (lastCheckTime != 0) {
                long nowTime = gameManager.lastTickTime;
                if (nowTime > 0) {
                    // The absolute difference is compared directly with minCheckInterval, so
                    // lastTickTime must use the same unit. Example: last 100, now 115 gives 15 ≤
                    // 20 and blocks; now 121 gives 21 and sends.
                    long timeDiff = nowTime - lastCheckTime;
                    if (timeDiff < 0) {
                        timeDiff *= -1;
                    }

                    if (timeDiff <= minCheckInterval) {
                        if (UiUtils.debugEnabled)
                            UiUtils.log("ShareInvite-Game", "doCheckShareReward: 时机不符：未达到间隔时间：" + minCheckInterval + "s 当前：" + timeDiff + "s");
                        return false;
                    }
                }
            }
        } else {
            if (UiUtils.debugEnabled) {
                UiUtils.log("ShareInvite-Game", "doCheckShareReward: " + "时机 需要马上查询：");
            }
        }

        // Recorded on forced queries too, so an immediate check also restarts the interval for the
        // next throttled one.
        lastCheckTime = gameManager.lastTickTime;
        gameManager.game.shareSdk.queryShareReward();

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doCheckShareReward: " + ">>>>>>");
        return true;
    }

    /**
     * 关闭导量 清除该id
     *
     * @param crossId id
     */
    public void closeCrossPromotion(int crossId) {
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doCloseCrossPromotion: crossID：" + crossId);

        if (!checkCrossOpen("doCloseCrossPromotion: ")) {
            return;
        }

        gameManager.game.shareSdk.closeCrossPromotion(crossId);

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doCloseCrossPromotion: " + ">>>>>>");
    }

    /**
     * 点击弹窗 确认领取奖励 并通知SDK已被领取
     *
     * @return true是请求中 false失败
     */
    public boolean confirmReward(int rewardType, String rewardData) {
        // Only rewardData is sent to the SDK; the answer arrives in finishConfirmReward, which
        // removes the five-second wait screen and plays the animation.
        if (!checkShareOpen("doConfirmReward: ")) {
            return false;
        }


        // 网络不通时不可调用
        if (!gameManager.game.platform.isNetworkOk()) {
            ((MainScreen) gameManager.game.getCurrentScreen()).showResultMessage(ResultCode.noNetwork);
            return false;
        }

        // 加载动画(5s)
        gameManager.game.getCurrentScreen().getOrCreate(InviteDialog.class, 5F);

        gameManager.game.shareSdk.confirmReward(rewardData);
        if (UiUtils.debugEnabled) {
            UiUtils.log("ShareInvite-Game", "doConfirmReward:  rewardData:" + rewardData);
        }

        return true;
    }

    /**
     * 展示分享详情
     *
     * @param from 入口位置
     */
    public void showShareDetail(int from) {
        // The entry position is stored in showFrom so that the later showShareInviteDetail
        // callback can pass it to ShareDetailDialog; finishConfirmReward reopens with 2.
        if (!checkShareOpen("doShowShareDetail: ")) {
            return;
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doShowShareDetail: from：" + from);

        showFrom = from;
        if (showFrom == 1) {
            shareData.hasClickIcon = true;
            dataNotifier.markDirty(true);
        }

        // 展示等待界面
        gameManager.game.getCurrentScreen().getOrCreate(InviteDialog.class, 2F);

        gameManager.game.shareSdk.showDetail(showFrom);

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "doShowShareDetail: " + ">>>>>>");
    }
    //</editor-fold>

    //<editor-fold desc="SDK回调">

    /**
     * 分享详情弹窗
     *
     * @param show     不使用
     * @param jsonData 信息json
     */
    public void showShareInviteDetail(boolean show, String jsonData) {
        // Bad data returns before the wait screen is removed.
        if (null == jsonData || "".equals(jsonData)) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "sdkShowShareInviteDetail: " + "wrong jsonData");
            return;
        }

        // 关闭等待界面
        gameManager.game.getCurrentScreen().removeScreen(InviteDialog.class);

        // 此时开关可能为假
        if (!checkShareOpen("sdkShowShareInviteDetail: ")) {
            return;
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkShowShareInviteDetail: jsonData：" + jsonData);

        // 更新目标值
        minimumWithdrawBalance = JSON.parseObject(jsonData).getDouble("minimumWithdrawBalance");
        // 进度条更新的 起点值
        double lastReward = shareData.localLastCurReward;
        // 更新之后的 进度值
        double curReward = JSON.parseObject(jsonData).getDouble("rewardedBalance");
        // The previous persisted value becomes the animation start and the new one is stored, so
        // the dialog animates the progress bar from the last seen balance to the current one.
        shareData.localLastCurReward = curReward;
        dataNotifier.markDirty(true);

        // 弹窗的样式
        DetailShow show_style = DetailShow.showProgress;
        // Picks the style: reaching the minimum gives cashout; otherwise no balance and no
        // rewarded count gives first, else progress. Example with minimum 50: balance 50 gives
        // cashout, balance 0 with count 0 gives first, balance 0 with count 2 gives progress.
        double unclaimedCount = JSON.parseObject(jsonData).getIntValue("rewardedCount");
        if (curReward >= minimumWithdrawBalance) {
            show_style = DetailShow.showCashout;
        } else {
            if (curReward <= 0 && unclaimedCount == 0) {
                show_style = DetailShow.showFirst;
            } else {
                show_style = DetailShow.showProgress;
            }
        }

        // 界面展示流程
        ((MainScreen) gameManager.game.getCurrentScreen()).getOrCreate(ShareDetailDialog.class, showFrom, show_style, lastReward, curReward);

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkShowShareInviteDetail: " + ">>>>>>");
    }

    /**
     * 通知分享详情  用于刷新最少提现金额
     *
     * @param jsonData 信息json
     */
    public void onShareDetail(String jsonData) {
        // Refreshes only the cashout minimum; unlike showShareInviteDetail, it fires
        // OnShareDetailRefresh, and only when the server value differs from the cached one.
        if (null == jsonData || "".equals(jsonData)) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "sdkOnShareDetail: " + "wrong jsonData");
            return;
        }

        if (!checkShareOpen("sdkOnShareDetail: ")) {
            return;
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkOnShareDetail: jsonData：" + jsonData);

        double serverValue = JSON.parseObject(jsonData).getDouble("minimumWithdrawBalance");
        double localValue = minimumWithdrawBalance;

        if (serverValue != localValue) {
            minimumWithdrawBalance = serverValue;

            if (UiUtils.debugEnabled) {
                UiUtils.log("ShareInvite-Game", "sdkOnShareDetail: " + "本地目标奖励值=" + localValue, " 刷新后奖励值=" + minimumWithdrawBalance);
            }

            gameManager.fireEvent(PlayerEventType.OnShareDetailRefresh);
        }
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkOnShareDetail: " + ">>>>>>");
    }

    /**
     * 分享结果回调
     *
     * @param isSuccess 是否成功
     */
    public void showShareBackResult(boolean isSuccess, int shareType, String shareMessage) {
        // Handles the SDK's share result after the gate; shareType and shareMessage are not read.
        if (!checkShareOpen("sdkShowShareBackResult: ")) {
            return;
        }

        // 关闭等待界面
        gameManager.game.getCurrentScreen().removeScreen(InviteDialog.class);
        if (isSuccess) {
            // 今日首次分享成功
            boolean first = shareData.dailyShareSuccessCount == 0;

            shareData.dailyShareSuccessCount++;
            dataNotifier.markDirty(true);

            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "sdkShowShareBackResult: DailySuccess:" + shareData.dailyShareSuccessCount);

            // 首次成功时提示
            if (first) {
                gameManager.game.getCurrentScreen().getOrCreate(InviteSuccessDialog.class);
            }
        } else {
            ((MainScreen) gameManager.game.getCurrentScreen()).showNotice("Share failed, please try again later");
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkShowShareBackResult: " + ">>>>>>");
    }

    /**
     * 完成奖励确认回调
     *
     * @param allowReward 有奖励
     * @param rewardType  rewardType 奖励类型
     */
    public void finishConfirmReward(boolean allowReward, int rewardType) {
        // Closes the wait screen, plays the reward animation for types 2, 3 and 4 and always fires
        // OnShareRewardResponded, even when no reward is allowed.
        if (!checkShareOpen("sdkFinishConfirmReward: ")) {
            return;
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkFinishConfirmReward: " + "allowReward: " + allowReward + " rewardType: " + rewardType);

        // 关闭等待界面
        gameManager.game.getCurrentScreen().removeScreen(InviteDialog.class);

        // 奖励刷新动画
        if (allowReward) {
            // The pending amount is scaled by 10000 and truncated to a long, so 1.5 becomes 15000;
            // it is then cleared, so a repeated callback animates 0.
            long count = (long) (pendingReward * 10000);
            pendingReward = 0;
            if (rewardType == 2) {
                gameManager.fireEvent(PlayerEventType.OnShareRewardChangedAni, count);
            } else if (rewardType == 3) {
                gameManager.fireEvent(PlayerEventType.OnShareRewardChangedAni, count);

                // Type 3 also reopens the detail from entry 2 after 1.5 seconds, so the updated
                // balance is shown once the animation has had time to play.
                gameManager.game.getCurrentScreen().addAction(Actions.runnableAfter(1.5F, () -> {
                    showShareDetail(2);
                }));
            } else if (rewardType == 4) {
                gameManager.fireEvent(PlayerEventType.OnShareRewardChangedAni, count);
            }
        }

        // 主动通知游戏
        gameManager.fireEvent(PlayerEventType.OnShareRewardResponded, rewardType, allowReward);

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkFinishConfirmReward: " + ">>>>>>");
    }

    /**
     * 显示分享奖励弹窗  pendingReward 每个都需要赋值
     *
     * @param jsonData 奖励信息json
     */
    public void showShareReward(String jsonData) {
        // Cleared before any gate, so an amount from an earlier payload never reaches
        // finishConfirmReward when this call shows nothing.
        pendingReward = 0;
        // 调试
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkShowShareReward: jsonData：" + jsonData);

        // 开关检查
        if (!checkShareOpen("sdkShowShareReward: ")) {
            return;
        }

        // region 获取是否展示奖励
        // 空数据直接返回
        if (null == jsonData || jsonData.isEmpty()) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "sdkShowShareReward: " + "不满足 数据为空");
            return;
        }

        // 有窗口 直接返回
        if (gameManager.game.getCurrentScreen().hasScreens()) {
            if (UiUtils.debugEnabled)
                UiUtils.log("ShareInvite-Game", "sdkShowShareReward: " + "不满足 有窗口");
            return;
        }
        // endregion

        String message = null;
        double unrewardBalance = 0;
        int unrewardCount = 0;
        // Keys "2", "3" and "4" are tried in that order and only the first non-empty one opens a
        // dialog; these numbers match the rewardType cases in finishConfirmReward. Each
        // sub-message is parsed again for its own fields.
        message = JSON.parseObject(jsonData).getString("2");

        if (null != message && !message.isEmpty()) {
            unrewardBalance = JSON.parseObject(message).getDouble("unrewardBalance");
            pendingReward = unrewardBalance;
            gameManager.game.getCurrentScreen().getOrCreate(ShareRewardDialog.class, wrapInBrackets(message), unrewardBalance);
        } else {
            message = JSON.parseObject(jsonData).getString("3");
            if (null != message && !message.isEmpty()) {
                unrewardBalance = JSON.parseObject(message).getDouble("unrewardBalance");
                unrewardCount = JSON.parseObject(message).getIntValue("unrewardCount");
                pendingReward = unrewardBalance;
                gameManager.game.getCurrentScreen().getOrCreate(InviteRewardPage.class, wrapInBrackets(message), unrewardBalance, unrewardCount);
            } else {
                message = JSON.parseObject(jsonData).getString("4");
                if (null != message && !message.isEmpty()) {
                    unrewardBalance = JSON.parseObject(message).getDouble("unrewardBalance");
                    pendingReward = unrewardBalance;
                    gameManager.game.getCurrentScreen().getOrCreate(InvitePopup.class, wrapInBrackets(message), unrewardBalance);
                }
            }
        }

        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkShowShareReward: " + ">>>>>>");
    }

    /**
     * 展示导量弹窗
     */
    public void showCrossPromotion(String crossJsonStr) {
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkShowCrossPromotion: " + "crossJsonStr：" + crossJsonStr);

        if (!checkCrossOpen("sdkShowCrossPromotion: ")) {
            return;
        }

        // The payload is parsed again for each field, which is passed unchanged to
        // CrossPromotionDialog; the id is what clickCrossPromotion and closeCrossPromotion later
        // report.
        int id = JSON.parseObject(crossJsonStr).getIntValue("id");
        String cta = JSON.parseObject(crossJsonStr).getString("cta");
        String title = JSON.parseObject(crossJsonStr).getString("title");
        String fullscreenUrl = JSON.parseObject(crossJsonStr).getString("imgDef");
        String iconUrl = JSON.parseObject(crossJsonStr).getString("imgGif");
        double amount = JSON.parseObject(crossJsonStr).getDouble("rewardAmount");

        gameManager.game.getCurrentScreen().getOrCreate(CrossPromotionDialog.class, id, cta, title, fullscreenUrl, iconUrl, amount);
        if (UiUtils.debugEnabled)
            UiUtils.log("ShareInvite-Game", "sdkShowCrossPromotion: " + ">>>>>>");
    }
    //</editor-fold>

    private String wrapInBrackets(String jsonData) {
        // Turns one object's text into array text, so "{}" becomes "[{}]"; null or empty input
        // gives "".
        return jsonData != null && !jsonData.isEmpty() ? "[" + jsonData + "]" : "";
    }

    /**
     * The three detail dialog layouts, chosen in showShareInviteDetail from the balance, the
     * cashout minimum and the rewarded count.
     */
    public enum DetailShow {
        showFirst,
        showProgress,
        showCashout,
    }

}
