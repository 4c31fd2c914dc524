/*
 * History page of finished cash-out orders. Each show adds one history row per order from the
 * cash-out manager to the list and logs the view; the close button or a blocking query hides the
 * page.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.braviria.Button;
import com.braviria.ScrollableList;
import com.galralio.psrsesenser.CashOutManager;
import com.galralio.smsassster.BaseAdScreen;

/** The confirmed cash-out orders, oldest first, one RedeemHistoryItem each. */
public class RedeemRecordPage extends BaseAdScreen {
    public RedeemRecordPage() {
        context.loadPackage("res/aslkw_duihuan.fui");
        loadComponent("redeem/兑换-历史记录");
    }

    @Override
    protected void onShown() {
        ScrollableList list = (ScrollableList) findChild("m_list");
        // Rows are added in the order the manager returns them; an empty result leaves the list
        // empty, and the view is still logged.
        Array<CashOutManager.OrderView> orders = playerCore.cashOutManager.getFinishedOrders();
        for (int i = 0; i < orders.size; i++) {
            list.addItem(new RedeemHistoryItem(orders.get(i)));
        }
        playerCore.game.eventRouter.logRedeemRecordShown();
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
