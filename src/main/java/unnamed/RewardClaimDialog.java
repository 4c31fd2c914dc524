package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

public class RewardClaimDialog extends BaseAdScreen {
    private int rewardCount;

    private float rewardBonus;

    private boolean autoClose;

    private RealRewardManager rewardConfig;


    public RewardClaimDialog() {
        super();
        context.loadPackage("res/sw_real_021.fui");
        setStyleName("sw_real_021/领取奖励弹窗");

    }

    @Override
    protected void onHidden() {
        super.onHidden();

        rewardConfig.dispatchEvent(7, rewardCount, rewardBonus);
        if (autoClose) {
            mainScreen.getOrCreate(LuckySpinDialog.class, 2);
        }
    }

    @Override
    protected void onEnter() {
        Button claimBtn = (Button) findChild("m_btnClaim");

        claimBtn.setClickListener((e)->{
            hide();
        });
    }

    @Override
    protected void onShown() {
        rewardConfig = playerCore.realRewardManager;

        RealRewardManager.PrizeViewData prizeViewData = rewardConfig.buildPrizeViewData(rewardCount);

        setTitle(prizeViewData.name);

        findChild("icon").onText(prizeViewData.iconPath);

        findChild("iconChip").onText(prizeViewData.chipIconPath);

        context.audio.playSound("sw_real_021/sound/碎片弹窗_1");
    }

    @Override
    public void setArguments(Object[] config) {
        super.setArguments(config);

        rewardCount = (int) config[0];
        rewardBonus = (float) config[1];

        if (config.length > 2) {
            autoClose = (boolean) config[2];
        }
    }


}
