/*
 * Drives the display of one ad slot through a "round" gate, checksRequired. tryLoadAd takes the
 * slot store's current ad and, when there is none, picks an error path; otherwise it opens a round
 * and calls tryShowAd. tryShowAd parks the ad as pending when no round is open. It fails through
 * onFailure when the slot isn't loaded, ready or visible, and otherwise calls showAd, which closes
 * the round, attaches the view and marks the ad shown. Loader events arrive through onAdReceived,
 * onAdDisplayed and onAdRefreshed, and error paths differ only in whether the loader is notified.
 */
package unnamed;

import android.view.ViewGroup;

import com.support.adc.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdSlotController{
    /**
     * bind replaces this, but the loader keeps the slot it was built with in the constructor.
     */
    SlotHost slot;

    int slotType;

    AdHandle currentAd;
    AdLoader loader;
    ViewGroup adContainer;
    /**
     * True while a round is open; showAd, onLoadFailed and onFailure close it, and tryShowAd parks
     * ads arriving while it is closed.
     */
    boolean checksRequired;
    /**
     * Set by onLoadFailed and cleared by onSlotReady; tryShowAd only uses it to decide whether to
     * log.
     */
    boolean errorShown;
    final StateStack stateStack = new StateStack();

    AdSlotController(SlotHost slot){
        this.slot = slot;
        this.loader = new AdLoader(slot);
    }

    /** Extra request params pushed over the slot's own, newest last. */
    static class StateStack {
        final List<Map<String, Object>> entries = new ArrayList<>();

        void push(Map<String, Object> extra) {
            entries.add(extra);
        }

        /**
         * List.remove(Object) drops the first equal map, which may not be the newest one.
         */
        void pop(Map<String, Object> extra) {
            entries.remove(extra);
        }
    }

    void bind(SlotHost slot) {
        this.slot = slot;
    }

    /** An active slot shows the next ad that is ready. */
    void setActive(boolean active) {
        // Activating only opens the round gate, so the next ad that reaches tryShowAd is shown
        // instead of parked.
        setChecksRequired(active);
    }

    boolean show() {
        return tryLoadAd();
    }

    void applyCached(AdHandle ad) {
        onAdReady(ad);
    }

    /** Starts a waterfall round over the slot's networks. */
    void load() {
        loader.load(slot.getSource());
        loader.loadNext();
    }

    void setContainer(ViewGroup container, int type) {
        this.adContainer = container;
        this.slotType = type;
    }

    public void reset(){}

    void onAdReceived(AdHandle ad){ // 广告获取完成
        loader.onReceived(ad);
    }

    public void onLoadFailed(LoadError error){ // 广告获取失败
        // Reports a failure at most once per round: a second failure finds the gate already closed
        // and is dropped.
        if(checksRequired == false)
            return;

        checksRequired = false;
        errorShown = true;

        handleError(error);
    }

    boolean tryLoadAd(){
        // This local shadows the currentAd field; the field is only set in tryShowAd.
        AdHandle currentAd = slot.getStore().getCurrent();
        if(currentAd == null) {
            // An exception from the config check is swallowed, and the loaded and visible checks
            // below still run.
            try{
                if(slot.getViewHolder().config.ready == false){
                    handleError(LoadError.parse(StringDecoder.decode("")));
                    return false;
                }
            }catch(Exception e){}

            // 广告未加载
            if (!slot.isLoaded()) {
                // Not-loaded and not-visible use finishError without notifying the loader, and
                // every other case goes through handleError, which notifies it.
                finishError(LoadError.parse(StringDecoder.decode("")), false);
                return false;
            }

            // 广告视图未就绪
            if (!slot.isVisibleNow()) {
                finishError(LoadError.parse(StringDecoder.decode("")), false);
                return false;
            }

            handleError(LoadError.parse(StringDecoder.decode("")));
            return false;
        }

        // 新一轮广告请求开始
        setChecksRequired(true);

        // 广告对象可用
        return tryShowAd(currentAd);
    }

    // 显示可用广告实例
    private boolean tryShowAd(AdHandle ad){
        // Recorded before the gate check so that onFailure can re-park it and onAdRefreshed can
        // see that an ad exists.
        currentAd = ad;

        if(checksRequired == false){
            if(errorShown){
                AppLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // 留到下次展示
            slot.getStore().setPending(ad);
            slot.notifyChanged();
            return false;
        }

        // 广告未加载
        if(slot.isLoaded() == false){
            onFailure(LoadError.parse(StringDecoder.decode("")));
            return false;
        }

        // 广告未准备就绪
        if(slot.isReady() == false){
            onFailure(LoadError.parse(StringDecoder.decode("")));
            return false;
        }

        // 广告视图未就绪
        if (!slot.isVisibleNow()) {
            onFailure(LoadError.parse(StringDecoder.decode("")));
            return false;
        }

        // 展示
        return showAd(ad);
    }

    final boolean showAd(AdHandle ad){
        if (ad != null) {
            // The round is closed before the view is attached, so ads arriving later are parked as
            // pending.
            checksRequired = false;
            slot.log(StringDecoder.decode("") + ad.getType());
            slot.setCurrent(ad);
            ad.attachView(adContainer, slotType);
            boolean ready = ad.isReady();
            if (ready) {
                prepareAd(ad);
            }
            // Marked shown even when isReady is false; only the return value reflects readiness.
            slot.getStore().markShown(ad);
            return ready;
        } else {
            return false;
        }
    }

    void onAdReady(AdHandle ad){
        // 广告加载完成
        tryShowAd(ad);
    }

    void onAdDisplayed(AdHandle ad){
        // 广告已经展示
        loader.onDisplayed(ad);

        // Banner and native ads skip notifyChanged after display.
        if(ad == null || ad.getType().isBannerAd() || ad.getType().isNativeAd())
            return;

        slot.notifyChanged();
    }

    void onSlotReady(SlotHost from){
        errorShown = false;

        applyPendingCount(from);

        // 1.判断状态
        if(!isReadyToShow()){
            AppLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // 2.加载广告
        loader.loadNext();
        AppLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void applyPendingCount(SlotHost from){
        // Any missing link in from.session.host skips the count transfer.
        if(from == null || from.session == null || from.session.host == null)
            return;

        // 本次更新控制器数据
        int pending = from.session.resolveCount();
        if(pending > 0){
            // The count from the other slot is added to this controller's own slot timer.
            slot.session.timer.addPending(pending);
        }
    }

    void onAdRefreshed(AdHandle ad){
        if(currentAd != null){
            loader.onRefresh(ad);
        }
    }

    void onFailure(LoadError error){
        setChecksRequired(false);
        // Can park null when tryShowAd has never run.
        slot.getStore().setPending(currentAd);

        finishError(error, false);

        // The error is also passed to the error handler of the slot at this slot's focus index,
        // looked up through AdManager.
        AdManager.getInstance().getSlot(slot.getFocusIndex()).getErrorHandler().onError(error);
        slot.notifyChanged();
    }

    // 查询当前广告位是否已加载、就绪且可见
    boolean isReadyToShow() {
        return slot.isLoaded() && slot.isReady() && slot.isVisibleNow();
    }

    void handleError(LoadError error){
        finishError(error, true);
    }

    void finishError(LoadError error, boolean notify) {
        if (notify) {
            loader.onError(error);
        }
        slot.notifyChanged();
        // Every error path ends by clearing the slot's listeners.
        slot.clearListeners();
    }


    public void prepareAd(AdHandle ad) {
        loader.prepareAd(ad);
        // Starts the slot session timer at 0 once an ad is ready.
        slot.session.timer.start(0);
    }

    void setChecksRequired(boolean required){
        this.checksRequired = required;
    }
}
