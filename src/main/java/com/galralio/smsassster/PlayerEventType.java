/*
 * Names of player-level events, with no data of their own. Cash, gold and dice each have a changed
 * event and an Ani twin. The declaration order fixes the ordinals, so inserting a constant shifts
 * every one after it.
 */
package com.galralio.smsassster;

public enum PlayerEventType
{
    OnSecondTick,           // 每秒触发的定时事件
    OnNewDayComing,//0点零分
    VideoReward,
    onEnterForeground,//游戏进入前台
    OnAPPBackKeyEvent,//APP返回键被按下
    OnDownloadFaceBookHeadIconFinish,//FaceBook头像获取
    OnCashChanged,
    OnCashChangedAni,
    OnGoldChanged,
    OnGoldChangedAni,
    OnDiceChanged,
    OnDiceChangedAni,
    OnCashOutOk,
    OnRealMoneyChanged,              // 真钱数额变化时通知UI刷新显示
    OnJumpDiceSteps,                 // 骰子跳步事件
    OnNextSceneSwitch,
    DailySignStateChange,
    OnRealRewardSwitchChanged,       // 真实奖励开关变更
    OnShareInviteSwitch,             // 社交邀请面板显示/隐藏切换事件
    OnShareCrossSwitch,              // 交叉引导功能开关切换事件
    OnShareNotifyShow,               // 社交提示通知显示事件
    OnShareDetailRefresh,            // 详情页个人奖励数据刷新事件
    OnShareRewardChangedAni,           // 邀请奖励变化动画播放事件
    OnShareRewardResponded,          // 服务端响应奖励领取完成事件
    OnPiggyBankReset,                // 存钱罐重置事件

    PlayPiggyChangeTransition,
    OnPiggyReachMax                  // 存钱罐达到上限事件
}
