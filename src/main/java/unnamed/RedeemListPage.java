package unnamed;

import com.engine.BarView;
import com.engine.RichLabel;
import com.engine.TextLabel;
import com.engine.UiPanel;
import com.game.core.GameActivity;
import com.game.core.GameController;
import com.galralio.smsassster.ResultCode;
import com.game.protocol.RedeemList;

public class RedeemListPage extends UiPanel {
    private RedeemList.Entry request;
    private RichLabel titleView;
    private BarView redeemBar;
    private TextLabel cardBgView;
    private TextLabel dotView;
    private GameActivity activity;
    private GameController gameController;
    private MainScreen resultHandler;

    public RedeemListPage(RedeemList.Entry request) {
        this.request = request;
        int type = request.type;
        loadLayout("redeem/兑换-列表");
        activity = (GameActivity) screen;
        gameController = activity.gameManager;
        resultHandler = (MainScreen) activity.getCurrentScreen();
    }

    private void bindTabActions() {
        setOnClick((UiPanel.ClickListener) t -> {
            int failed = 0;
            switch (request.type) {
                case 1:
                    if (gameController.taskModule.trySpendGold(request.cost)) {
                        gameController.rewardModule.redeem(1, request.type);
                    } else {
                        resultHandler.showResultMessage(ResultCode.notGold);
                        failed = 1;
                    }
                    break;
                case 2:
                    if (gameController.taskModule.trySpendCash(request.cost)) {
                        gameController.rewardModule.redeem(1, request.type);
                    } else {
                        resultHandler.showResultMessage(ResultCode.notCash);
                        failed = 1;
                    }
                    break;
                case 3:
                    resultHandler.getOrCreate(RedeemPage.class, new Object[0]);
                    break;
                case 4:
                    resultHandler.getOrCreate(RedeemPage.class, new Object[0]);
                    break;
                case 5:
                    resultHandler.getOrCreate(RedeemPage.class, new Object[]{"animalTab"});
                    break;
                case 6:
                    resultHandler.showResultMessage(ResultCode.No777);
                    failed = 1;
                    break;
                default:
            }
            gameController.analytics.redeemEvents.onRedeemClick(request.type, failed);
        });
    }

    public void refreshTab() {
        cardBgView.setText(request.cardValue + "");
        cardBgView.controller.setState("tabCard", request.cardState);
        cardBgView.controller.setState("tabPay", request.payState);
        titleView.setTemplate(request.title, true);
        titleView.setParam("val", request.value);
        titleView.refresh();
        controller.setState("tabCollectType", request.collectType);
        RichLabel moneyItemHolder = (RichLabel) redeemBar.findChild(new String[]{"m_title"});
        moneyItemHolder.setParam("value1", request.progressValue);
        moneyItemHolder.setParam("value2", request.value);
        moneyItemHolder.refresh();
        redeemBar.setProgress(request.progress);
        switch (request.type) {
            case 4:
                int count4 = gameController.dailyModule.getCollectCount();
                controller.setState("tabDot", count4 <= 0 ? "no" : "dot");
                dotView.setText(count4 + "");
                break;
            case 5:
                int count5 = gameController.dailyModule.getAnimalCount();
                controller.setState("tabDot", count5 <= 0 ? "no" : "dot");
                dotView.setText(count5 + "");
                break;
        }
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        cardBgView = (TextLabel) findChild(new String[]{"m_cardBgVal"});
        titleView = (RichLabel) findChild(new String[]{"m_title"});
        redeemBar = (BarView) findChild(new String[]{"m_redeemBar"});
        dotView = (TextLabel) findChild(new String[]{"m_dot"});
        refreshTab();
        bindTabActions();
    }

    @Override
    protected void onRemoved() {
        gameController.onPanelRemoved(this);
        super.onRemoved();
    }
}
