/*
 * Detail dialog of the share invite. The arguments give the entry point, which detail state to
 * show and two reward amounts. Showing writes the state and three dollar texts, and the buttons
 * hand off to the share presenter or close the dialog.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.galralio.smsassster.BaseAdScreen;

/** The share details: controller "show" is the DetailShow; share asks the SDK to share, cash out opens the cash out. */
public class ShareDetailDialog extends BaseAdScreen {
    private int from;
    private ShareInvitePresenter.DetailShow show;
    private double lastReward;
    private double curReward;

    public ShareDetailDialog() {
        context.loadPackage("res/invite.fui");
        loadComponent("invite/页面_分享详情");
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("btnShare")).setClickListener(btn -> playerCore.sharePresenter.doShare());
        ((Button) findChild("btnCashout")).setClickListener(btn -> playerCore.sharePresenter.toCashout(from));
        ((Button) findChild("mBtnClose")).setClickListener(btn -> hide());
    }

    @Override
    protected void onShown() {
        // The enum constant's name selects the page state of the same name.
        stage.setState("show", show.name());
        findChild("lastReward").setTitle("$" + UiUtils.format("#.##", lastReward));
        findChild("rewardText").setTitle("$" + UiUtils.format("#.##", curReward));
        findChild("targetText").setTitle("$" + UiUtils.format("#.##", ShareInvitePresenter.minimumWithdrawBalance));
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // Positional: an int entry, a DetailShow, then two doubles; a wrong type throws
        // ClassCastException.
        from = (int) args[0];
        show = (ShareInvitePresenter.DetailShow) args[1];
        lastReward = (double) args[2];
        curReward = (double) args[3];
    }
}
