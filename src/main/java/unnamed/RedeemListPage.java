package unnamed;

import com.braviria.Button;
import com.braviria.ProgressBar;
import com.braviria.SceneNode2;
import com.braviria.TextField;
import com.galralio.psrsesenser.CashOutManager;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.ResultCode;

/** One cash-out item: a full collection submits the order; otherwise a notice, or the collection page for cards. */
public class RedeemListPage extends Button {
    private CashOutManager.CashOutItem request;
    private TextField titleView;
    private ProgressBar redeemBar;
    private SceneNode2 cardBgView;
    private PlayerCore gameController;
    private MainScreen resultHandler;

    public RedeemListPage(CashOutManager.CashOutItem request) {
        this.request = request;
        setStyleName("redeem/兑换-列表");
        gameController = ((MainGame) context).gameManager;
        resultHandler = (MainScreen) context.getCurrentScreen();
    }

    private void bindTabActions() {
        setClickListener(t -> {
            int failed = 0;
            if (request.progress >= request.collectVal) {
                gameController.cashOutManager.submitOrder(Integer.parseInt(request.collectType), request.id);
            } else if ("1".equals(request.collectType)) {
                resultHandler.showResultMessage(ResultCode.notGold);
                failed = 1;
            } else if ("2".equals(request.collectType)) {
                resultHandler.showResultMessage(ResultCode.notCash);
                failed = 1;
            } else {
                resultHandler.getOrCreate(RedeemPage.class);
            }
            gameController.game.eventRouter.logRedeemClick(request.id, failed);
        });
    }

    public void refreshTab() {
        cardBgView.setTitle(request.cardStr);
        cardBgView.stage.setState("tabPay", request.channel);
        titleView.putParam("val", request.rewardVal);
        titleView.setText2(request.title);
        titleView.applyParams();
        stage.setState("tabCollectType", request.collectType);
        redeemBar.findChild("m_title").setTitle(request.progressText + "/" + request.collectValText);
        redeemBar.setValue(request.progressRatio);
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
