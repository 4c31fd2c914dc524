/*
 * Dialog that awards dice steps and previews the reward on the cell those steps reach.
 * setArguments must run before onShown, because it sets the steps and the target cell that onShown
 * reads. Steps are granted either by the free button, shown while the free counter is zero, or by
 * a rewarded video whose callback calls grantSteps; either path hides the dialog.
 */
package unnamed;

import com.braviria.UiUtils;
import com.braviria.TextField;
import com.braviria.Button;
import com.braviria.UiLoader;
import com.pelsavio.AdsPpid;
import com.galralio.psrsesenser.DiceGameWorld.CellInfo;
import com.galralio.smsassster.AnimationHelper;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

/**
 * 幸运骰子 获得步数对话框
 */
public class RewardStepDialog extends BaseAdScreen {
    private int steps;
    private int targetMapId;
    private CellInfo rewardInfo;
    private UiLoader rewardIcon;

    public RewardStepDialog() {
        loadComponent("reward_dialog/获得步数次数");
    }

    private void grantSteps() {
        if (UiUtils.debugEnabled) {
            UiUtils.log("moveRoleSteps", "幸运骰子-可跳动的步数:" + steps);
        }
        // The step count reaches the player only through the OnJumpDiceSteps event, after which
        // the dialog closes.
        playerCore.fireEvent(PlayerEventType.OnJumpDiceSteps, steps);
        hide();
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("videoBtn")).setClickListener(btn -> {
            // Only the first click registers the video placement for the user; every click,
            // including later ones, asks to show the video.
            if (btn.getClickCount() == 1) {
                playerCore.game.eventRouter.setPpidForUser(AdsPpid.Video_Gain_Step);
            }
            app.adTagHelper.showVideo(AdsPpid.Video_Gain_Step);
        },1.0f);

        ((Button) findChild("noThanksBtn")).setClickListener(btn -> {
            hide();
        });
        ((Button) findChild("freeBtn")).setClickListener(btn -> {
            // Hiding the free button before granting stops a second tap, and counting FreeGainStep
            // makes later showings open in the ad state.
            findChild("freeBtn").setVisible(false);
            grantSteps();
            //统计免费次数。
            playerCore.adPresenter.addTotalCount("FreeGainStep",1);
        });
    }

    @Override
    protected void onShown() {
        rewardIcon = (UiLoader) findChild("m_rewardIcon");
        // Maps the target cell's reward code to a spinning icon, e.g. code 3 picks card icon 3;
        // unknown codes hide the icon.
        switch (rewardInfo.reward) {
            case 1:
                rewardIcon.setIcon("common/新增卡牌金币资源/金币旋转");
                break;
            case 2:
                rewardIcon.setIcon("common/新增卡牌金币资源/美元旋转");
                break;
            case 3:
                rewardIcon.setIcon("common/新增卡牌金币资源/卡牌旋转3");
                break;
            case 4:
                rewardIcon.setIcon("common/新增卡牌金币资源/卡牌旋转2");
                break;
            case 5:
                rewardIcon.setIcon("common/新增卡牌金币资源/卡牌旋转1");
                break;
            default:
                rewardIcon.setVisible(false);
                break;
        }

        //获得碎片
        if (playerCore.realRewardManager.isFeatureEnabled() && RewardCardHelper.isCardReward(rewardInfo.reward)) {
            // A card reward replaces the icon with a fragment icon; NO_PRIZE_ID shows the
            // random-fragment image, and any other index shows that prize's own icon.
            rewardIcon.setIcon("common/新增卡牌金币资源/实物碎片");

            int cardId = RewardCardHelper.getRewardIndex(rewardInfo.reward);
            if (cardId == RealRewardManager.NO_PRIZE_ID) {
                rewardIcon.getContent().findChild("icon").setIcon("sw_real_021/img/ico_随机碎片");
            } else {
                RealRewardManager.PrizeViewData reward = playerCore.realRewardManager.buildPrizeViewData(cardId);
                rewardIcon.getContent().findChild("icon").setIcon(reward.iconPath);
            }
            rewardIcon.setVisible(true);
        }

        TextField stepsText = (TextField) findChild("m_stepsText");
        stepsText.putParam("count", steps);
        stepsText.applyParams();

        TextField m_info = (TextField) findChild("m_info");
        m_info.putParam("count", steps);
        m_info.applyParams();

        AnimationHelper.startBreathe(findChild("videoBtn"));
        // Only the Video_Gain_Step placement grants steps, so callbacks for other videos leave the
        // dialog open.
        playerCore.addVideoCallback(this, ppid -> {
            if (ppid == AdsPpid.Video_Gain_Step) {
                grantSteps();
            }
        });

        // The dialog is in the free state until FreeGainStep has been counted at least once; in
        // the ad state the video is preloaded and the opening is counted.
        boolean isFree = playerCore.adPresenter.getTotalCount("FreeGainStep") == 0;
        stage.setState("free_state", isFree ? "free" : "ad");
        if (!isFree) {
            app.adTagHelper.loadVideoFor(AdsPpid.Video_Gain_Step);
            playerCore.game.eventRouter.setPpid(AdsPpid.Video_Gain_Step);
            playerCore.adPresenter.addAdOpenCount(AdsPpid.Video_Gain_Step);
            AnimationHelper.fadeInAfter(findChild("noThanksBtn"), 1.0f);
        }

        context.audio.playSound("main/sound/获得神秘物品");
    }

    @Override
    public void setArguments(Object[] objects) {
        super.setArguments(objects);
        if (objects.length > 0) {
            steps = (int) objects[0];
            // The preview uses the cell the steps reach, e.g. current cell 12 with 4 steps builds
            // cell 16; with no arguments the fields keep their defaults.
            targetMapId = playerCore.gameWorld.getCurMapId() + steps;
            rewardInfo = playerCore.gameWorld.buildMapCell(targetMapId);
        }
    }
}
