/*
 * Sends ad events to two listener lists, lasting and per-show, and each list keeps no duplicates.
 * Every notify walks a fresh copy of the lasting listeners and then the children, so a callback
 * may add or remove listeners. A failure reaches every listener with a null ad and then drops the
 * children. Lasting listeners stay until they are removed.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's listeners of one slot: lasting ones, and child ones that serve one show and are
 * dropped when it ends.
 */
class ListenerHub {
    private final SlotHost host;
    private final List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AdListener> children = new CopyOnWriteArrayList<>();

    ListenerHub(SlotHost host) {
        this.host = host;
    }

    void addListener(AdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void addChildListener(AdListener listener) {
        if (!children.contains(listener)) {
            children.add(listener);
        }
    }

    /** Drops the listener, lasting or child (the host's teardown hands its listeners back). */
    void addRemoveListener(AdListener listener) {
        remove(listener);
    }

    void remove(AdListener listener) {
        listeners.remove(listener);
        children.remove(listener);
    }

    /**
     * Only the child list is cleared; lasting listeners are kept.
     */
    void clearListeners() {
        children.clear();
    }

    private List<AdListener> all() {
        // Lasting listeners come first. Each add checks only its own list, so a listener in both
        // lists is called twice.
        List<AdListener> all = new CopyOnWriteArrayList<>(listeners);
        all.addAll(children);
        return all;
    }

    void notifyCached(AdHandle ad) {
        for (AdListener l : all()) {
            l.onReady(ad);
        }
    }

    void notifyShown(AdHandle ad) {
        // Banner and native ads sit in the layout, so they report onAdDisplayed. Every other type,
        // and a null type, reports onAdShowed.
        boolean inView = ad.getType() != null && (ad.getType().isBannerAd() || ad.getType().isNativeAd());
        for (AdListener l : all()) {
            if (inView) {
                l.onAdDisplayed(ad);
            } else {
                l.onAdShowed(ad);
            }
        }
    }

    void notifyRewarded(AdHandle ad, LoadResult result) {
        for (AdListener l : all()) {
            l.onRewarded(ad, result);
        }
    }

    /** A show or load failed: every listener hears it, and the child listeners are dropped. */
    void onError(LoadResult error) {
        host.log("error ", error);
        for (AdListener l : all()) {
            l.onResult(null, error);
        }
        clearListeners();
    }
}
