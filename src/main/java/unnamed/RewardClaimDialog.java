/*
 * Reward-claim popup for one prize. setArguments supplies the prize id, the bonus and an optional
 * auto-close flag. onShown fills the title and icons from the player's reward manager and plays a
 * sound, and the claim button hides the dialog. On hide the manager gets event 7 with the prize
 * and bonus, and a LuckySpinDialog opens when auto-close was requested.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

public class RewardClaimDialog extends BaseAdScreen {
    private int prizeId;

    private float rewardBonus;

    private boolean autoClose;

    private RealRewardManager rewardManager;


    public RewardClaimDialog() {
        super();
        context.loadPackage("res/sw_real_021.fui");
        loadComponent("sw_real_021/领取奖励弹窗");

    }

    @Override
    protected void onHidden() {
        super.onHidden();

        rewardManager.dispatchEvent(7, prizeId, rewardBonus);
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
        rewardManager = playerCore.realRewardManager;

        RealRewardManager.PrizeViewData prizeViewData = rewardManager.buildPrizeViewData(prizeId);

        setTitle(prizeViewData.name);

        findChild("icon").setIcon(prizeViewData.iconPath);

        findChild("iconChip").setIcon(prizeViewData.chipIconPath);

        context.audio.playSound("sw_real_021/sound/碎片弹窗_1");
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);

        // Index 0 must hold an Integer and index 1 a Float, or the casts throw. With only two
        // arguments, autoClose keeps its current value, which starts as false.
        prizeId = (int) args[0];
        rewardBonus = (float) args[1];

        if (args.length > 2) {
            autoClose = (boolean) args[2];
        }
    }


}
