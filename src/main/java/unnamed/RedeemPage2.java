package unnamed;

import com.badlogic.gdx.utils.Array;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.CashOutManager;
import com.gui.Button;
import com.braviria.FilledImage;
import com.braviria.SceneNode2;
import com.braviria.ScrollableList;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;

public class RedeemPage2 extends com.galralio.smsassster.BaseAdScreen {

    private Array<CashOutManager.CashOutRecord> records;
    private ScrollableList redeemList;

    public RedeemPage2() {
        context.loadPackage("res/aslkw_duihuan.fui");
        setStyleName("redeem/兑换主页面");

        setSize(context.getWidth(), context.getHeight());
        setScreenMode(0);

    }

    private void listenCashOut() {
        // 监听提现成功的消息，刷新列表
        playerCore.addListener(this, PlayerEventType.OnCashOutOk, args -> {
            if (args != null && args.length > 0) {
                refreshRecords();
            }
        });
    }

    private void refreshRecords() {
        redeemList.invalidate2();

        records = playerCore.rewardModule.getRecords();
        for (int i = 0; i < records.size; i++) {
            CashOutManager.CashOutRecord record = records.get(i);
            RedeemListPage page = new RedeemListPage(record);
            redeemList.addChild(page);
        }

        Array<SceneNode2> children = redeemList.getChildren2();
        for (int i = 0; i < children.size; i++) {
            SceneNode2 child = children.get(i);
            child.setAlpha(0);
            child.setPivot(1.0f, 0.6f);
            float duration = 0.15f;
            Action jumpAction = Actions.jump(duration, 1);
            jumpAction.setSpeed(0.08f * i);
            child.addAction(jumpAction);
            Action scaleAction = Actions.uniformScaleWithEase(duration, 1, EaseType.BackOut);
            scaleAction.setSpeed(0.08f * i);
            child.addAction(scaleAction);
        }
    }


    @Override
    protected void onEnter() {
        ((Button) this.findChild("m_btnClose")).onClick(button -> {
            this.hide();
        });

        // 查看兑换说明
        ((Button) this.findChild("m_btnRedeemInfo")).onClick(button -> {
            PageRouter.open(RedeemInfoPage.class, new Object[]{2});
        });

        ((Button) this.findChild("m_btnRecord")).onClick(button -> {
            // 兑换记录
            PageRouter.open(RedeemRecordPage.class, new Object[0]);
        });


    }

    @Override
    public boolean isBlocking() {
        this.hide();
        return true;
    }

    @Override
    protected void onShown() {

        redeemList = (ScrollableList) this.findChild("m_redeemList");
        FilledImage headerBg = (FilledImage) this.findChild("m_headerBg");
        headerBg.setOffset(0, app.screen.getTopInset());
        redeemList.setHeight(redeemList.getHeight() - app.screen.getTopInset());

        listenCashOut();
        // refresh records
        refreshRecords();

        // 请求兑换记录
        playerCore.network.cashOut.requestRecords();

    }


    @Override
    public void onRemoved() {
        playerCore.removeListeners(this);
        super.onRemoved();
    }
}
