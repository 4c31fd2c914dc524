package unnamed;

import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.ResultCode;
import com.galralio.psrsesenser.CashOutManager;
import com.braviria.Button;
import com.braviria.SceneNode2;
import com.braviria.TextField;

/**
 * 兑换记录：每一条兑换记录
 */
public class RedeemHistoryPage extends Button {

    private MainGame owner;

    private MainScreen controller;
    private PlayerCore userData;
    private CashOutManager recordList;
    private CashOutManager.CashOutItem record;
    private SceneNode2 cardBgValue;
    private TextField accountLabel;
    private TextField timeText;
    private final CashOutManager.OrderView info;
    private int index;

    public RedeemHistoryPage(CashOutManager.OrderView data) {
        this.info = data;
        this.index = data.id;
        setStyleName("redeem/兑换-历史记录列表");
        this.owner = (MainGame) context;
        this.userData = owner.gameManager;
        this.recordList = userData.cashOutManager;
        this.controller = (MainScreen) owner.getCurrentScreen();
        this.record = recordList.buildCashOutItem(index);
    }

    private void bindBackButton() {
        setClickListener(button -> {
            controller.showResultMessage(ResultCode.noUnderReview);
        });
    }

    public void bindRecord() {
        cardBgValue.setTitle(record.cardStr);
        cardBgValue.stage.setState("tabPay", record.channel);
        timeText.setText2(TimeFormatter.format(info.okTime));
        accountLabel.setText2(info.centerText);
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        cardBgValue = this.findChild("m_cardBgVal");
        accountLabel = (TextField) this.findChild("m_account");
        timeText = (TextField) this.findChild("m_time");
        bindRecord();
        bindBackButton();

    }

}
