/*
 * Holds one slot's shared state and answers the HostContext questions its network loaders ask,
 * mostly by reading the slot config or the session's state. The constructor builds the
 * SessionController from the same config. The slot, tracker, listener hub, pool, params, current
 * ad and status are filled in later through fields and setters. notifyChanged and
 * reportUnavailable read sessionPool and listeners, so those must be set before either is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.common.enum2.Style;

import java.util.Map;
import java.util.Set;

/**
 * State shared by a slot controller: its config, session (caps), show controller, listeners and
 * the pool of loaded ads; and what its network loaders need from it (HostContext).
 */
public abstract class SlotHostBase implements HostContext {
    final SlotConfig config;
    final SessionController session;
    AdSlotController slot;
    RequestTracker requestTracker;
    ListenerHub listeners;
    SessionPool sessionPool;
    Map<String, Object> params;
    AdHandle current;
    int status;

    SlotHostBase(SlotConfig config) {
        this.config = config;
        this.session = new SessionController(config);
    }

    void setParams(Map<String, Object> params) {
        this.params = params;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setCurrent(AdHandle ad) {
        this.current = ad;
    }

    SessionPool getStore() {
        return sessionPool;
    }

    ListenerHub getErrorHandler() {
        return listeners;
    }

    /**
     * Loading is allowed only while the config says the slot is enabled.
     */
    boolean canLoad() {
        return config.isEnabled();
    }

    void reportUnavailable() {
        // The error is parsed from the slot id as text, so slot 12 gives LoadError.parse("12").
        listeners.onError(LoadError.parse(String.valueOf(config.slotId)));
    }

    void notifyChanged() {
        log(status, sessionPool.hasAvailable());
    }

    /**
     * Prints nothing unless AppLog is enabled. Otherwise the line is the slot id, one space, then
     * the arguments joined with no separator, so slot 7 logging (3, true) gives "7 3true".
     */
    void log(Object... args) {
        if (AppLog.isEnabled()) {
            StringBuilder sb = new StringBuilder().append(config.slotId).append(' ');
            for (Object arg : args) {
                sb.append(arg);
            }
            AppLog.debug(AdManager.logTag, sb.toString());
        }
    }

    @Override
    public Activity getActivity() {
        return session.state.activity;
    }

    @Override
    public Context getContext() {
        // Falls back to the application context when the session holds none.
        return session.state.context != null ? session.state.context : AdManager.getAppContext();
    }

    @Override
    public long getTimeoutMs() {
        return config.timeoutMs;
    }

    @Override
    public StyleConfig getStyleConfig() {
        return null;
    }

    @Override
    public int getId() {
        return config.slotId;
    }

    @Override
    public AdSource getSource() {
        // The slot config itself serves as the ad source.
        return config;
    }

    @Override
    public String getNetwork() {
        return config.network;
    }

    @Override
    public Set<Style> getBlacklist() {
        return config.getBlacklist();
    }

    @Override
    public Set<Style> getWhitelist() {
        return config.getWhitelist();
    }
}
