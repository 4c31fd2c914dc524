/*
 * Shows an invite-reward screen with an amount passed in through setArguments, sends the claim
 * through the player's share presenter, and closes on a successful reply. The close button starts
 * hidden and disabled, and appears only after a delay: either after a claim call returns true, or
 * after a failed share-reward response. Analytics events are logged when the screen is shown, when
 * the claim button is clicked and when the screen is closed.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.tswen.Actions;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public class InviteRewardPage extends BaseAdScreen {
    private int shareType = 3;
    private Button closeButton;
    private String inviteCode;
    private double rewardAmount;
    private int rewardSlot;

    public InviteRewardPage() {
        setScreenMode(1);
        context.loadPackage("res/invite.fui");
        loadComponent("invite/页面_奖励裂变");
    }

    private void playRewardEffect(float delay) {
        // The reveal is skipped if the button is interacting and active at the same moment.
        // clearActions drops any earlier pending reveal, so only the latest delay counts.
        if (this.closeButton == null) return;
        if (this.closeButton.isInteracting() && this.closeButton.isActive()) return;
        this.closeButton.clearActions();
        this.closeButton.addAction(Actions.runnableAfter(delay, () -> {
            this.closeButton.setInteractionEnabled(true);
            this.closeButton.setVisible(true);
        }));
    }

    @Override
    protected void onEnter() {
        Button openButton = (Button) findChild("btnOK");
        openButton.setClickListener(t -> {
            playerCore.game.eventRouter.logInviteFriendsRewardClick(this.rewardSlot);
            // ShareInvitePresenter.maxRetryCount is used here as the reveal delay, so the close
            // button appears that long after a claim call returns true.
            boolean result = playerCore.sharePresenter.confirmReward(shareType, inviteCode);
            if (result) {
                playRewardEffect(ShareInvitePresenter.maxRetryCount);
            }
        });
        // closeButton is assigned only in onShown, so this line depends on onShown having run
        // before onEnter.
        closeButton.setClickListener(t -> {
            playerCore.game.eventRouter.logCloseInviteRewards(this.rewardSlot);
            hide();
        });
    }

    @Override
    protected void onShown() {
        closeButton = (Button) findChild("mBtnClose");
        // Hidden and disabled at first, so the user cannot close the page until playRewardEffect
        // reveals the button.
        closeButton.setInteractionEnabled(false);
        closeButton.setVisible(false);
        playerCore.addCallbackListener(this, PlayerEventType.OnShareRewardResponded, args -> {
            if (args == null || args.length <= 0) return;
            int type = (int) args[0];
            boolean success = (boolean) args[1];
            // Responses whose type differs from shareType belong to other share flows and are
            // ignored. A matching success closes the page; a matching failure reveals the close
            // button after half a second.
            if (this.shareType == type) {
                if (success) {
                    hide();
                } else {
                    playRewardEffect(0.5f);
                }
            }
        });
        // rewardAmount comes from setArguments, so the arguments have to be set before the page is
        // shown.
        String rewardStr = UiUtils.format("#.##", rewardAmount);
        String titleStr = "$" + rewardStr;
        findChild("rewardText").setTitle(titleStr);
        playerCore.game.eventRouter.logInviteFriendsRewardShown(rewardSlot);
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        this.inviteCode = (String) args[0];
        // The cast unboxes, so args[1] must be a Double; an Integer, for example, throws
        // ClassCastException.
        this.rewardAmount = (double) args[1];
        this.rewardSlot = (int) args[2];
    }
}
