/*
 * Instructions page for cash-out: it loads the shared cash-out package, logs which entry opened it
 * each time it is shown, and closes from its button or when asked whether it blocks.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

/** The cash-out instructions; args[0] is the entry it was opened from. */
public class RedeemInfoPage extends BaseAdScreen {
    private int from;

    public RedeemInfoPage() {
        context.loadPackage("res/aslkw_duihuan.fui");
        loadComponent("redeem/兑换说明");
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // Expects an int; any other type throws ClassCastException.
        from = (int) args[0];
    }

    @Override
    protected void onShown() {
        playerCore.game.eventRouter.logInstructionsShown(from);
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("m_btnClose")).setClickListener(btn -> hide());
    }

    @Override
    public boolean isBlocking() {
        hide();
        return true;
    }
}
