/*
 * Row for one cash-out option in the main list. Layout fills the card, title and progress bar from
 * the item, then installs the click handler. A click either submits an order, shows a shortfall
 * notice or opens the collection page, and it logs the click in every case.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.ProgressBar;
import com.braviria.SceneNode;
import com.braviria.TextField;
import com.galralio.psrsesenser.CashOutManager;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.ResultCode;

/** One cash-out item: a full collection submits the order; otherwise a notice, or the collection page for cards. */
public class RedeemListItem extends Button {
    private CashOutManager.CashOutItem item;
    private TextField titleView;
    private ProgressBar redeemBar;
    private SceneNode cardBgView;
    private PlayerCore player;
    private MainScreen mainScreen;

    public RedeemListItem(CashOutManager.CashOutItem item) {
        this.item = item;
        loadComponent("redeem/兑换-列表");
        player = ((MainGame) context).gameManager;
        mainScreen = (MainScreen) context.getCurrentScreen();
    }

    private void bindTabActions() {
        setClickListener(t -> {
            int failed = 0;
            // The item is full once progress reaches the target: progress 100 of 100 submits,
            // while 80 of 100 falls through to the type checks. collectType is parsed as a number
            // only on this branch, after the item is full.
            if (item.progress >= item.collectVal) {
                player.cashOutManager.submitOrder(Integer.parseInt(item.collectType), item.id);
            } else if ("1".equals(item.collectType)) {
                mainScreen.showResultMessage(ResultCode.notGold);
                failed = 1;
            } else if ("2".equals(item.collectType)) {
                mainScreen.showResultMessage(ResultCode.notCash);
                failed = 1;
            } else {
                mainScreen.getOrCreate(RedeemCollectionPage.class);
            }
            // failed is 1 only for the gold and cash notices; a submit or opening the collection
            // page logs 0.
            player.game.eventRouter.logRedeemClick(item.id, failed);
        });
    }

    public void refreshTab() {
        cardBgView.setTitle(item.cardStr);
        cardBgView.stage.setState("tabPay", item.channel);
        // The val parameter is set before the text and applied after it, so the title picks up the
        // reward value.
        titleView.putParam("val", item.rewardVal);
        titleView.setText(item.title);
        titleView.applyParams();
        stage.setState("tabCollectType", item.collectType);
        redeemBar.findChild("m_title").setTitle(item.progressText + "/" + item.collectValText);
        redeemBar.setValue(item.progressRatio);
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        cardBgView = findChild("m_cardBgVal");
        titleView = (TextField) findChild("m_title");
        redeemBar = (ProgressBar) findChild("m_redeemBar");
        refreshTab();
        bindTabActions();
    }
}
