package unnamed;

/**
 * 广告回调池
 */
public class SessionPool {
    SlotHost key;
    SessionStore store;

    SessionPool(SlotHost key) {
        this.key = key;
        this.store = AdManager.getInstance().getListeners();
    }

    public void add(AdHandle entry) {
        this.store.put(key, entry);
    }

    void recycle(AdHandle entry) {
        entry.setReusable(true);
        store.push(entry);
    }

    boolean hasAvailable() {
        return store.count(key) > 0;
    }

    /** The ad to show next, left in the pool until it is shown. */
    AdHandle getCurrent() {
        return store.peek(key);
    }

    /** Keeps the ad for a later show. */
    void setPending(AdHandle entry) {
        if (entry != null && !store.contains(key, entry)) {
            add(entry);
        }
    }

    void markShown(AdHandle entry) {
        store.remove(key, entry);
    }

    AdHandle acquire() {
        if (store.count(key) == 0) {
            return null;
        }
        return store.pop(key);
    }

}
