package unnamed;

import com.braviria.Button;
import com.galralio.psrsesenser.CashOutManager;
import com.galralio.smsassster.BaseAdScreen;

public class RedeemDialog extends BaseAdScreen {

    public RedeemDialog() {
        context.loadResource("res/aslkw_duihuan.fui");
        setScreenName("redeem/兑换-成功页面");
        CashOutManager m = playerCore.rewardModule;
    }

    @Override
    protected void onEnter() {
        ((Button)findChild("m_btnOk")).setOnClick(new Button.ClickListener() {
            @Override
            public void onClick(Button button) {
                hide();
            }
        });

        ((Button)findChild("m_btnClose")).setOnClick(new Button.ClickListener() {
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
        MainScreen mainScreen = (MainScreen)app.shouldHandleBack();
        playerCore.services.adService.refresh();
    }

    @Override
    public void onRemoved() {
        playerCore.unregister(this);
        super.onRemoved();
    }
}
