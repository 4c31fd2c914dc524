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

    public void add(AdCallback entry) {
        this.store.put(key, entry);
    }

    void recycle(AdCallback entry) {
        entry.setReusable(true);
        store.push(entry);
    }

    boolean hasAvailable() {
        return store.count(key) > 0;
    }

    /** The ad to show next, left in the pool until it is shown. */
    AdCallback getCurrent() {
        return store.peek(key);
    }

    /** Keeps the ad for a later show. */
    void setPending(AdCallback entry) {
        if (entry != null && !store.contains(key, entry)) {
            add(entry);
        }
    }

    void markShown(AdCallback entry) {
        store.remove(key, entry);
    }

    AdCallback acquire() {
        if (store.count(key) == 0) {
            return null;
        }
        return store.pop(key);
    }

}
