/*
 * Full-screen cash-out page that lists the player's cash-out items. On show it adjusts the header
 * and list for the display notch, subscribes to cash-out success and rebuilds the list; each later
 * success rebuilds it again. Its buttons close the page, open the instructions with entry 2, or
 * open the order history. Removal drops the subscription.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.CashOutManager;
import com.braviria.Button;
import com.braviria.FilledImage;
import com.braviria.SceneNode;
import com.braviria.ScrollableList;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;

public class RedeemMainPage extends com.galralio.smsassster.BaseAdScreen {

    private Array<CashOutManager.CashOutItem> records;
    private ScrollableList redeemList;

    public RedeemMainPage() {
        context.loadPackage("res/aslkw_duihuan.fui");
        loadComponent("redeem/兑换主页面");

        setSize(context.getWidth(), context.getHeight());
        setScreenMode(0);

    }

    private void listenCashOut() {
        // 监听提现成功的消息，刷新列表
        playerCore.addCallbackListener(this, PlayerEventType.OnCashOutOk, args -> {
            // Only a non-empty argument list triggers a rebuild.
            if (args != null && args.length > 0) {
                refreshRecords();
            }
        });
    }

    private void refreshRecords() {
        // Old rows are cleared first, then one row is added for each current item.
        redeemList.clearItems();

        records = playerCore.cashOutManager.getCashOutItems();
        for (int i = 0; i < records.size; i++) {
            CashOutManager.CashOutItem record = records.get(i);
            RedeemListItem item = new RedeemListItem(record);
            redeemList.addItem(item);
        }

        Array<SceneNode> children = redeemList.getItems();
        // Each row starts transparent and squashed to 60% height, then fades in and scales back to
        // 1 over 0.15s, delayed 0.08s per index. The third row (i = 2) starts at 0.16s and is done
        // at 0.31s.
        for (int i = 0; i < children.size; i++) {
            SceneNode child = children.get(i);
            child.setAlpha(0);
            child.setScale(1.0f, 0.6f);
            float duration = 0.15f;
            Action jumpAction = Actions.fadeTo(duration, 1);
            jumpAction.setDelay(0.08f * i);
            child.addAction(jumpAction);
            Action scaleAction = Actions.uniformScaleWithEase(duration, 1, EaseType.BackOut);
            scaleAction.setDelay(0.08f * i);
            child.addAction(scaleAction);
        }
    }


    @Override
    protected void onEnter() {
        ((Button) this.findChild("m_btnClose")).setClickListener(button -> {
            this.hide();
        });

        // 查看兑换说明
        ((Button) this.findChild("m_btnRedeemInfo")).setClickListener(button -> {
            mainScreen.getOrCreate(RedeemInfoPage.class, 2);
        });

        ((Button) this.findChild("m_btnRecord")).setClickListener(button -> {
            // 兑换记录
            mainScreen.getOrCreate(RedeemRecordPage.class);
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
        // The notch height is added to the header's skew and taken off the list height, so both
        // change by the same amount.
        headerBg.setSkew(0, app.platform.getNotchHeight());
        redeemList.setHeight(redeemList.getHeight() - app.platform.getNotchHeight());

        listenCashOut();
        // refresh records
        refreshRecords();

    }


    @Override
    public void onRemoved() {
        // Drops every listener this page registered, the cash-out one included, before the base
        // removal runs.
        playerCore.removeListeners(this);
        super.onRemoved();
    }
}
