/*
 * Shows the share-success dialog, built in screen mode 1 from the invite package. onShown writes
 * the minimum withdraw balance, formatted with the "#.##" pattern and a leading dollar sign, into
 * the targetReward text and logs that the popup was shown. The close button logs a close, and the
 * OK button logs a click and starts sharing through sharePresenter; both then hide the dialog.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.TextField;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.galralio.smsassster.BaseAdScreen;

public class InviteSuccessDialog extends BaseAdScreen {

    public InviteSuccessDialog() {
        setScreenMode(1);
        // The package is loaded before loadComponent so that the component can be found in it.
        context.loadPackage("res/invite.fui");
        loadComponent("invite/页面_分享成功");
    }

    @Override
    protected void onEnter() {
        ((Button)findChild("mBtnClose")).setClickListener(new Button.ClickListener() {
            @Override
            public void onClick(Button button) {
                playerCore.game.eventRouter.logClosedSharePopup();
                hide();
            }
        });

        ((Button)findChild("mBtnOk")).setClickListener(new Button.ClickListener() {
            @Override
            public void onClick(Button button) {
                playerCore.game.eventRouter.logSharePopupClick();

                playerCore.sharePresenter.doShare();
                hide();
            }
        });
    }

    @Override
    protected void onShown() {
        String targetText = "$"+UiUtils.format("#.##",ShareInvitePresenter.minimumWithdrawBalance);
        TextField targetRewardTex = (TextField)findChild("targetReward");
        targetRewardTex.putParam("val",targetText);
        targetRewardTex.applyParams();
        playerCore.game.eventRouter.logSharePopupShown();
    }
}
