/*
 * Reward dialog for shared invites. The arguments give the claim data and the amount, OK sends the
 * claim with type 2, and showing subscribes to claim answers.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

/** The share reward (reward type 2): OK claims it through the share SDK; the dialog closes once the claim is answered. */
public class ShareRewardDialog extends BaseAdScreen {
    private static final int REWARD_TYPE = 2;
    private String rewardData;
    private double rewardAmount;

    public ShareRewardDialog() {
        context.loadPackage("res/invite.fui");
        loadComponent("invite/页面_分享奖励");
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("btnOK")).setClickListener(btn -> playerCore.sharePresenter.confirmReward(REWARD_TYPE, rewardData));
        ((Button) findChild("mBtnClose")).setClickListener(btn -> hide());
    }

    @Override
    protected void onShown() {
        findChild("rewardText").setTitle("$" + UiUtils.format("#.##", rewardAmount));
        playerCore.addCallbackListener(this, PlayerEventType.OnShareRewardResponded, args -> {
            // Hides only on an answer for this reward type that reports true; a false answer, or
            // an answer for another type, leaves the dialog open.
            if (args != null && args.length > 1 && (int) args[0] == REWARD_TYPE && (boolean) args[1]) {
                hide();
            }
        });
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // Positional: the claim data string, then a double amount.
        rewardData = (String) args[0];
        rewardAmount = (double) args[1];
    }
}
