/*
 * Front object for one ad slot. It wires a request tracker, a listener hub, a session pool and a
 * controller chosen from the config, then offers chained calls to open the slot, attach views and
 * listeners, and query its state. Opening shows a pooled ad when one is available and otherwise
 * refreshes; refresh uses a cached ad, starts a load, or reports the slot unavailable. As the
 * network listener, it walks the waterfall on empty results, forwards shows and rewards, and on
 * close clears listeners before the controller reacts.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.Map;

public class SlotHost<T extends AdSlotController> extends SlotHostBase implements AdListener {
    SlotHost(SlotConfig opt) {
        super(opt);
        this.requestTracker = new RequestTracker(this);
        this.listeners = new ListenerHub(this);
        this.sessionPool = new SessionPool(this);
        // The flags are checked in order, so a config with both preload and shared gets the
        // preload controller; with none set it gets the plain one.
        if (opt.preload) {
            this.slot = new PreloadSlotController(this);
        } else if (opt.shared) {
            this.slot = new SharedSlotController(this);
        } else if (opt.direct) {
            this.slot = new DirectSlotController(this);
        } else {
            this.slot = new AdSlotController(this);
        }
    }

    protected void onStart() {
        log(new Object[]{com.support.adc.StringCodec.decode("")});
        this.requestTracker.markStarted();
        setStatus(LoadError.STARTED);
    }

    public SlotHost open(Map<String, Object> params) {
        setParams(params);
        slot.bind(this);
        slot.setActive(true);
        // The params are set and the controller is bound and activated before this check, so both
        // paths see the new params.
        if (isActive())
            applyState(false);
        else
            refresh();
        return this;
    }

    public boolean openWithArgs(Map<String, Object> params) {
        setParams(params);
        // Rebinds before showing and returns the controller's show result directly, with no
        // refresh when nothing is ready.
        return applyState(true);
    }

    public SlotHost addListener(AdListener listener) {
        this.listeners.addListener(listener);
        return this;
    }

    public SlotHost addChildListener(AdListener listener) {
        this.listeners.addChildListener(listener);
        return this;
    }

    public SlotHost addRemoveListener(AdListener listener) {
        this.listeners.addRemoveListener(listener);
        return this;
    }

    public SlotHost clearListeners() {
        this.listeners.clearListeners();
        return this;
    }

    public SlotHost attachView(ViewGroup rootView, int position) {
        this.slot.setContainer(rootView, position);
        return this;
    }

    public SlotHost attachActivity(Activity activity) {
        session.setActivity(activity);
        return this;
    }

    public SlotHost refresh() {
        // Order of preference: a pooled ad is applied and announced as cached; otherwise a load
        // starts if one is allowed, with the request time stamped first; otherwise the slot
        // reports itself unavailable.
        AdHandle cacheResult = sessionPool.getCurrent();
        if (cacheResult != null) {
            slot.applyCached(cacheResult);
            listeners.notifyCached(cacheResult);
            log(new Object[]{com.support.adc.StringCodec.decode("")});
        } else if (this.canLoad()) {
            this.requestTracker.markRequested();
            this.slot.load();
            log(new Object[]{com.support.adc.StringCodec.decode("")});
        } else
            this.reportUnavailable();
        return this;
    }

    private boolean applyState(boolean onlyOnce) {
        if (onlyOnce)
            this.slot.bind(this);
        return slot.show();
    }

    public boolean isReady() {
        return session.isReady();
    }

    public boolean isVisibleNow() {
        return session.isVisibleNow();
    }

    public boolean isActive() {
        return sessionPool.hasAvailable();
    }

    public boolean isLoaded() {
        return this.session.isLoaded();
    }

    public SessionController getViewHolder() {
        return this.session;
    }

    public int getCurrentState() {
        return session.state.current;
    }

    public int getFocusIndex() {
        return session.sessionId;
    }

    public int getRenderWidth() {
        return session.state.renderWidth;
    }

    public void pushState(@Nullable Map<String, Object> extra) {
        this.slot.stateStack.push(extra);
    }

    public void popState(@Nullable Map<String, Object> extra) {
        this.slot.stateStack.pop(extra);
    }

    /** A network is done with its attempt: the waterfall goes on to the next one, or the slot takes the ad. */
    @Override
    public void onReady(AdHandle ad) {
        if (ad == null) {
            // A null ad means this network had nothing. The next waterfall entry is tried, and
            // only when none is left does the controller get a load failure.
            if (!slot.loader.loadNext()) {
                slot.onLoadFailed(LoadError.parse(com.support.adc.StringCodec.decode("")));
            }
            return;
        }
        slot.onAdReceived(ad);
        // The controller receives the ad before it is marked ready.
        slot.onAdReady(ad);
    }

    @Override
    public void onShown(AdHandle ad) {
        listeners.notifyShown(ad);
        slot.onAdDisplayed(ad);
    }

    @Override
    public void onResult(AdHandle ad, LoadResult result) {
        // Unsuccessful results go to the error path, not to the reward listeners.
        if (result.isSuccess()) {
            listeners.notifyRewarded(ad, result);
        } else {
            listeners.onError(result);
        }
    }

    /** The shown ad closed: its one-show listeners go and the next ad is loaded. */
    @Override
    public void onClosed(AdHandle ad) {
        listeners.clearListeners();
        slot.onAdRefreshed(ad);
    }
}
