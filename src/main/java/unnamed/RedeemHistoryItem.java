/*
 * Shows one finished cash-out order as a list row. The constructor keeps the order, loads the row
 * layout, reaches the player's cash-out manager through the game context and builds the display
 * record from the order's id. Layout then finds the child views, fills them from the record and
 * the order, and makes the whole row answer clicks with a review notice.
 */
package unnamed;

import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.ResultCode;
import com.galralio.psrsesenser.CashOutManager;
import com.braviria.Button;
import com.braviria.SceneNode;
import com.braviria.TextField;

/**
 * 兑换记录：每一条兑换记录
 */
public class RedeemHistoryItem extends Button {

    private MainGame owner;

    private MainScreen controller;
    private PlayerCore player;
    private CashOutManager cashOutManager;
    /**
     * Built from the order's id, so it carries the card text and channel that the row shows beside
     * the order's own time and text.
     */
    private CashOutManager.CashOutItem record;
    private SceneNode cardBgValue;
    private TextField accountLabel;
    private TextField timeText;
    private final CashOutManager.OrderView order;
    private int index;

    public RedeemHistoryItem(CashOutManager.OrderView data) {
        this.order = data;
        this.index = data.id;
        loadComponent("redeem/兑换-历史记录列表");
        this.owner = (MainGame) context;
        this.player = owner.gameManager;
        this.cashOutManager = player.cashOutManager;
        this.controller = (MainScreen) owner.getCurrentScreen();
        this.record = cashOutManager.buildCashOutItem(index);
    }

    private void bindReviewNotice() {
        setClickListener(button -> {
            controller.showResultMessage(ResultCode.noUnderReview);
        });
    }

    public void bindRecord() {
        cardBgValue.setTitle(record.cardStr);
        cardBgValue.stage.setState("tabPay", record.channel);
        timeText.setText(TimeFormatter.format(order.okTime));
        accountLabel.setText(order.centerText);
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        // Children are looked up before bindRecord runs, because bindRecord writes into these
        // fields and they are null until this point.
        cardBgValue = this.findChild("m_cardBgVal");
        accountLabel = (TextField) this.findChild("m_account");
        timeText = (TextField) this.findChild("m_time");
        bindRecord();
        bindReviewNotice();

    }

}
