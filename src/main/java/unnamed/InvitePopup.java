package unnamed;

import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.gameui.ClickButton;
import com.gameui.NumberFormatter;
import com.braviria.SceneNode2;
import com.braviria.tswen.Actions;

public class InvitePopup extends BaseAdScreen {
    private ClickButton closeButton;
    private int rewardType = 4;
    private String inviteCode;
    private double rewardAmount;

    public InvitePopup() {
        setScreenMode(1);
        app.loadPackage("res/invite.fui");
        setPageName("invite/导量/页面_导量奖励");
    }

    private void showRewardAfterDelay(float delay) {
        SceneNode2 mBtnClose = closeButton;
        if (mBtnClose == null) return;
        if (!mBtnClose.isInteracting() || !closeButton.isTouchable()) {
            closeButton.dispatchChanged();
            closeButton.addAction(Actions.runnableAfter(delay, () -> {
                closeButton.setVisible(true);
                closeButton.setTouchable(true);
            }));
        }
    }

    @Override
    protected void onEnter() {
        ClickButton btnOK = (ClickButton) findChild(new String[]{"btnOK"});
        btnOK.setOnClick(e -> {
            PlayerCore gameManager = playerCore;
            gameManager.analytics.events.logInviteConfirm();
            if (gameManager.sharePresenter.confirmReward(rewardType, inviteCode)) {
                showRewardAfterDelay(ShareInvitePresenter.maxRetryCount);
            }
        });
        closeButton.setOnClick(e -> {
            PlayerCore gameManager = playerCore;
            gameManager.analytics.events.logInviteClose();
            close();
        });
    }

    @Override
    protected void onShown() {
        closeButton = (ClickButton) findChild(new String[]{"mBtnClose"});
        closeButton.setVisible(false);
        closeButton.setTouchable(false);
        playerCore.listen(this, PlayerEventType.OnShareRewardResponded,
                os -> {
                    if (os != null && os.length > 0) {
                        int rewardType = (int) os[0];
                        boolean result = (boolean) os[1];
                        if (this.rewardType == rewardType) {
                            if (result) {
                                close();
                            } else {
                                showRewardAfterDelay(0.5f);
                            }
                        }
                    }
                });
        String txt = "$" + NumberFormatter.format("#.##", rewardAmount);
        SceneNode2 scene = findChild(new String[]{"rewardText"});
        scene.setText(txt);
        playerCore.analytics.events.logInviteShown();
    }

    @Override
    public void setArguments(Object[] params) {
        super.setArguments(params);
        inviteCode = (String) params[0];
        rewardAmount = (double) params[1];
    }
}
