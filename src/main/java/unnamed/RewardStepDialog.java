package unnamed;

import com.braviria.Logger;
import com.braviria.TextField;
import com.braviria.UiButton;
import com.braviria.UiLoader;
import com.pelsavio.AdsPpid;
import com.galralio.psrsesenser.CellInfo;
import com.galralio.smsassster.AnimationHelper;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

/**
 * 幸运骰子 获得步数对话框
 */
public class RewardStepDialog extends BaseAdScreen {
    private int steps;
    private int totalSteps;
    private CellInfo rewardInfo;
    private UiLoader rewardIcon;

    public RewardStepDialog() {
        loadLayout("reward_dialog/获得步数次数");
    }

    private void grantSteps() {
        if (Logger.enabled) {
            Logger.log("moveRoleSteps", new Object[]{"幸运骰子-可跳动的步数:" + steps});
        }
        playerCore.postEvent(PlayerEventType.OnJumpDiceSteps, Integer.valueOf(steps));
        close();
    }

    @Override
    protected void onEnter() {
        ((UiButton) getChild(new String[]{"videoBtn"})).setOnClickWithInterval(btn -> {
            if (btn.getState() == 1) {
                playerCore.ads.adLog.logClick(AdsPpid.Video_Gain_Step);
            }
            playerCore.ads.videoAds.play(AdsPpid.Video_Gain_Step);
        },1.0f);

        ((UiButton) getChild(new String[]{"noThanksBtn"})).setOnClick((UiButton.ClickListener) btn -> {
            close();
        });
        ((UiButton) getChild(new String[]{"freeBtn"})).setOnClick((UiButton.ClickListener) btn -> {
            getChild(new String[]{"freeBtn"}).setVisible(false);
            grantSteps();
            //统计免费次数。
            playerCore.counters.add("FreeGainStep",1);
        });
    }

    @Override
    protected void onShown() {
        rewardIcon = (UiLoader) getChild(new String[]{"m_rewardIcon"});
        switch (rewardInfo.reward) {
            case 1:
                rewardIcon.setUrl("common/新增卡牌金币资源/金币旋转");
                break;
            case 2:
                rewardIcon.setUrl("common/新增卡牌金币资源/美元旋转");
                break;
            case 3:
                rewardIcon.setUrl("common/新增卡牌金币资源/卡牌旋转3");
                break;
            case 4:
                rewardIcon.setUrl("common/新增卡牌金币资源/卡牌旋转2");
                break;
            case 5:
                rewardIcon.setUrl("common/新增卡牌金币资源/卡牌旋转1");
                break;
            default:
                rewardIcon.setVisible(false);
                break;
        }

        //获得碎片
        if (playerCore.realPrize.isOpen() && RewardCardHelper.hasCard(rewardInfo.reward)) {
            rewardIcon.setUrl("common/新增卡牌金币资源/实物碎片");

            int cardId = RewardCardHelper.getCardId(rewardInfo.reward);
            if (cardId == -1) {
                rewardIcon.getChild(new String[]{"icon"}).setUrl("sw_real_021/img/ico_随机碎片");
            } else {
                RewardConfig.RewardDisplay reward = playerCore.realPrize.getItem(cardId);
                rewardIcon.getChild(new String[]{"icon"}).setUrl(reward.icon);
            }
            rewardIcon.setVisible(true);
        }

        TextField stepsText = (TextField) getChild(new String[]{"m_stepsText"});
        stepsText.putParam("count", Integer.valueOf(steps));
        stepsText.applyParams();

        TextField m_info = (TextField) getChild(new String[]{"m_info"});
        m_info.putParam("count", Integer.valueOf(steps));
        m_info.applyParams();

        AnimationHelper.play(getChild(new String[]{"videoBtn"}));
        playerCore.setAdRewardListener(this, ppid -> {
            if (ppid == AdsPpid.Video_Gain_Step) {
                grantSteps();
            }
        });

        boolean isFree = playerCore.counters.get("FreeGainStep") == 0;
        reportParams.put("free_state", isFree ? "free" : "ad");
        if (!isFree) {
            playerCore.ads.videoAds.preload(AdsPpid.Video_Gain_Step);
            playerCore.ads.adLog.logEntry(AdsPpid.Video_Gain_Step);
            playerCore.counters.recordAd(AdsPpid.Video_Gain_Step);
            AnimationHelper.playDelayed(getChild(new String[]{"noThanksBtn"}), 1.0f);
        }

        ConfigProvider.sound.play("main/sound/获得神秘物品");
    }

    @Override
    public void setArguments(Object[] objects) {
        super.setArguments(objects);
        if (objects.length > 0) {
            steps = (int) objects[0];
            totalSteps = playerCore.board.getPosition() + steps;
            rewardInfo = playerCore.board.getCell(totalSteps);
        }
    }
}
