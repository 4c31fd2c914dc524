/*
 * Reward popup that shows an invite reward amount and lets the player claim it or close it.
 * setArguments supplies the invite code and amount. onShown finds and hides the close button,
 * listens for share-reward responses and writes the amount text. onEnter wires both buttons.
 * onEnter uses closeButton, which is assigned in onShown, so onShown must run first.
 */
package unnamed;

import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.tswen.Actions;

public class InvitePopup extends BaseAdScreen {
    private Button closeButton;
    /**
     * Compared with the first element of each share-reward response; responses for any other type
     * are ignored.
     */
    private int rewardType = 4;
    private String inviteCode;
    private double rewardAmount;

    public InvitePopup() {
        setScreenMode(1);
        app.loadPackage("res/invite.fui");
        loadComponent("invite/导量/页面_导量奖励");
    }

    private void showRewardAfterDelay(float delay) {
        SceneNode mBtnClose = closeButton;
        if (mBtnClose == null) return;
        // Both checks read the same button, so this passes whenever it is not interacting.
        // Clearing its actions first leaves only one pending reveal.
        if (!mBtnClose.isInteracting() || !closeButton.isInteracting()) {
            closeButton.clearActions();
            closeButton.addAction(Actions.runnableAfter(delay, () -> {
                closeButton.setVisible(true);
                closeButton.setInteractionEnabled(true);
            }));
        }
    }

    @Override
    protected void onEnter() {
        Button btnOK = (Button) findChild(new String[]{"btnOK"});
        btnOK.setClickListener(e -> {
            playerCore.game.eventRouter.logDerivativeRewardClick();
            if (playerCore.sharePresenter.confirmReward(rewardType, inviteCode)) {
                // The reveal is scheduled only when the presenter accepts the claim, and
                // maxRetryCount is used as the delay.
                showRewardAfterDelay(ShareInvitePresenter.maxRetryCount);
            }
        });
        closeButton.setClickListener(e -> {
            playerCore.game.eventRouter.logDerivativeRewardClosed();
            hide();
        });
    }

    @Override
    protected void onShown() {
        closeButton = (Button) findChild(new String[]{"mBtnClose"});
        closeButton.setVisible(false);
        closeButton.setInteractionEnabled(false);
        playerCore.addCallbackListener(this, PlayerEventType.OnShareRewardResponded,
                os -> {
                    // Any non-empty response array must also hold a boolean at index 1, since both
                    // elements are read.
                    if (os != null && os.length > 0) {
                        int rewardType = (int) os[0];
                        boolean result = (boolean) os[1];
                        if (this.rewardType == rewardType) {
                            // A successful response for this reward type closes the popup. A
                            // failed one reveals the close button after 0.5.
                            if (result) {
                                hide();
                            } else {
                                showRewardAfterDelay(0.5f);
                            }
                        }
                    }
                });
        // rewardAmount is set by setArguments, so that call must come before onShown for the text
        // to show the real amount.
        String txt = "$" + UiUtils.format("#.##", rewardAmount);
        SceneNode scene = findChild(new String[]{"rewardText"});
        scene.setTitle(txt);
        playerCore.game.eventRouter.logDerivativeRewardShown();
    }

    @Override
    public void setArguments(Object[] params) {
        super.setArguments(params);
        // params[0] must be a String and params[1] a boxed Double; any other type fails these
        // casts.
        inviteCode = (String) params[0];
        rewardAmount = (double) params[1];
    }
}
