/*
 * Shows the redeem-success dialog, loading its package before the component. The OK and close
 * buttons both just hide it, onShown logs that redeem is suspended, and onRemoved drops the
 * listeners that playerCore holds for this dialog before the base removal runs.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

public class RedeemDialog extends BaseAdScreen {

    public RedeemDialog() {
        context.loadPackage("res/aslkw_duihuan.fui");
        loadComponent("redeem/兑换-成功页面");
    }

    @Override
    protected void onEnter() {
        ((Button)findChild("m_btnOk")).setClickListener(new Button.ClickListener() {
            @Override
            public void onClick(Button button) {
                hide();
            }
        });

        ((Button)findChild("m_btnClose")).setClickListener(new Button.ClickListener() {
            @Override
            public void onClick(Button button) {
                hide();
            }
        });
    }

    @Override
    public boolean isBlocking() {
        hide();
        return true;
    }

    @Override
    protected void onShown() {
        playerCore.game.eventRouter.logRedeemSuspended();
    }

    @Override
    public void onRemoved() {
        playerCore.removeListeners(this);
        super.onRemoved();
    }
}
