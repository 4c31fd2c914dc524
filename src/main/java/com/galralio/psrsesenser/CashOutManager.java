/*
 * Builds the cash-out offer list and manages redemption orders stored in the persisted outMap.
 * Offers come from a config map chosen by the world's data version, and each is turned into a
 * display record whose progress is read from gold, cash coin, card counts or ad plays, depending
 * on its collect type. submitOrder creates an order keyed by type, item id and creation time, then
 * opens the platform dialog. confirmCashOut later stamps completion, deducts the cost from the
 * wallet and fires OnCashOutOk. onCreate binds the saved table, so it must run before any other
 * call.
 */
package com.galralio.psrsesenser;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.braviria.UiUtils;
import com.braviria.EventBuilder;
import com.pelsavio.DuihuanresConfig;
import com.pelsavio.DuihuanresData;
import com.galralio.smsassster.SavedTable;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.PlayerEventType;

import java.util.Iterator;

import unnamed.CommonUtils;

public class CashOutManager extends GameModule {
    /**
     * Display record for one offer; collectVal and progress are kept in the same units so
     * progressRatio compares like with like.
     */
    public static class CashOutItem {
        public int id;
        public String title;
        public int rewardVal;
        public String channel;
        public String cardStr;
        public String collectType;
        public int collectVal;

        public String collectValText;
        public String progressText;
        public long progress;
        public float progressRatio;
    }
    /**
     * Snapshot of one stored order, used for the finished-orders list.
     */
    public static class OrderView {
        public int id;
        public String centerText;
        public long createTime;
        public long okTime;
    }

    private SavedTable saver;
    private DuihuanresData cashOutData;
    @Override
    protected void onCreate() {
        saver = gameDataRegistry.redeemData;
        cashOutData = (DuihuanresData) saver.getData();
    }

    public DuihuanresConfig.ItemMeta getItemMeta(int winType) {
        // Config keys are strings, so the int id is converted by concatenation, e.g. 3 becomes
        // "3"; an unknown id yields null from the map.
        return getItemConfigs().get(""+winType);
    }
    public Array<OrderView> getFinishedOrders() {
        Array<OrderView> orderViewList = new Array<>();
        Iterator<ObjectMap.Entry<String, DuihuanresData.Data>> it = cashOutData.outMap.iterator();
        while (it.hasNext()) {
            ObjectMap.Entry<String, DuihuanresData.Data> entry = it.next();
            OrderView v = buildOrderView(entry.key);
            // Only orders whose okTime has been stamped by confirmCashOut are listed as finished.
            if (v.okTime > 0) {
                orderViewList.add(v);
            }
        }
        // Oldest order first.
        orderViewList.sort((o1, o2) -> Long.compare(o1.createTime, o2.createTime));
        return orderViewList;
    }

    public Array<CashOutItem> getCashOutItems() {
        Array<CashOutItem> arr = new Array<>();
        Iterator<ObjectMap.Entry<String, DuihuanresConfig.ItemMeta>> it = getItemConfigs().iterator();
        while (it.hasNext()) {
            ObjectMap.Entry<String, DuihuanresConfig.ItemMeta> item = it.next();
            arr.add(buildCashOutItem(item.value.id));
        }

        // ObjectMap iteration order is not defined, so offers are sorted by ascending id for a
        // stable display.
        arr.sort((o1, o2) -> o1.id - o2.id);

        return arr;
    }

    public ObjectMap<String, DuihuanresConfig.ItemMeta> getItemConfigs() {
        ObjectMap<String, DuihuanresConfig.ItemMeta> ret = gameManager.configs.duihuanConfig.config150;
        // Data version 100 selects config100; every other version uses config150.
        if (gameManager.gameWorld.getDataVersion() == 100) {
            ret = gameManager.configs.duihuanConfig.config100;
        }
        return ret;
    }

    public CashOutItem buildCashOutItem(int configId) {
        CashOutItem ret = new CashOutItem();

        DuihuanresConfig.ItemMeta mc = getItemMeta(configId);
        ret.id = configId;
        ret.title =mc.title;
        ret.rewardVal =mc.rewardVal;
        ret.channel =(mc.rewardType == 1 ? "paypal" : "amazon");
        ret.cardStr =mc.cardStr;
        ret.collectType =(""+mc.collectType);


        ret.collectVal = mc.collectVal;
        ret.collectValText = "" + mc.collectVal;
        ret.progressText = "0";
        // collectType picks the progress source; a type outside 1 to 5 leaves progress at 0 and
        // progressText at "0".
        switch (mc.collectType) {
            case 1:
                ret.progress = gameManager.gameWorld.getGold().value();
                ret.collectValText = UiUtils.formatNumber(mc.collectVal);
                ret.progressText = UiUtils.formatNumber(ret.progress);
                break;
            case 2:
                ret.progress = gameManager.gameWorld.getCashCoin();
                // money is stored in units of 1/10000
                ret.collectVal = (int)(1e4 * mc.collectVal);
                ret.progressText = CommonUtils.formatMoney("", ret.progress);
                break;
            case 3:
                // In cashOutMode 1, card-word offers show a reward of 1000 regardless of config.
                if (gameManager.gameWorld.getSdkData().cashOutMode == 1) {
                    ret.rewardVal = 1000;
                }
                ret.progress = gameManager.amazonCardPicker.countWordsOwned();
                ret.progressText = "" + ret.progress;
                break;
            case 4:
                ret.progress = gameManager.amazonCardPicker.getCardCount();
                ret.progressText = "" + ret.progress;
                break;
            case 5:
                ret.progress = gameManager.adPresenter.getTotalPlayCount();
                ret.progressText = "" + ret.progress;
                break;
        }

        // The ratio is not clamped: 30000 of 50000 gives 0.6, and progress beyond the goal gives
        // more than 1.
        ret.progressRatio = ((float)ret.progress) / ((float)ret.collectVal);
        return ret;
    }

    public DuihuanresData.Data getOrder(String key) {
        return cashOutData.outMap.get(key);
    }

    public void submitOrder(int type, int id) {
        DuihuanresData.Data order = createOrder(type, id);
        gameManager.game.platform.openCashOutDialog(type, order.orderKey, "");
    }

    public void confirmCashOut(String sn, String centerText) {
        DuihuanresData.Data data = getOrder(sn);
        // An unknown key only logs; nothing is charged, stamped or saved.
        if (data == null) {
            UiUtils.log("CashOut data:", data);
            return;
        }
        data.okTime = CommonUtils.now();
        data.centerText = centerText;

        // Type 1 deducts gold through spendGold, which deducts only when the balance covers it;
        // type 2 converts outVal to money units before deducting cash; any other type charges
        // nothing but is still stamped, announced and saved.
        switch (data.collectValueType) {
            case 1:
                gameManager.playerWallet.spendGold(data.outVal);
                break;
            case 2:   //美元
                gameManager.playerWallet.spendCash(CommonUtils.toMoneyUnits(data.outVal.value()));
                break;
        }

        gameManager.fireEvent(PlayerEventType.OnCashOutOk, data.type);
        saver.markDirty(true);
    }

    public DuihuanresData.Data createOrder(int type, int itemId) {
        long time = CommonUtils.now();
        // Example: type 1, item 4 at time t gives "1_4_t"; a second call with the same type, item
        // and time returns the existing order instead of adding a duplicate.
        String sn = type + "_" + itemId + "_" + time;
        DuihuanresData.Data data = getOrder(sn);
        if (data == null) {
            data = new DuihuanresData.Data();
            data.orderKey = sn;
            data.id = itemId;
            data.type = type;
            data.createTime = time;

            DuihuanresConfig.ItemMeta mc = getItemMeta(itemId);
            data.rewardVal = new EventBuilder(mc.rewardVal);
            // outVal holds the raw config collectVal; for cash orders confirmCashOut converts it
            // to money units when charging.
            data.outVal = new EventBuilder(mc.collectVal);
            data.collectValueType = mc.collectValueType;

            cashOutData.outMap.put(sn, data);
        }

        return data;
    }

    public OrderView buildOrderView(String k) {
        OrderView ret = new OrderView();
        // Expects k to exist in outMap; getFinishedOrders only passes keys taken from that map.
        DuihuanresData.Data data = getOrder(k);
        ret.createTime = data.createTime;
        ret.okTime = data.okTime;
        ret.id = data.id;
        ret.centerText = data.centerText;
        return ret;
    }

    @Override
    public void onModulesReady() {

    }
}
