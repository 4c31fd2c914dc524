package unnamed;

/**
 * 广告回调池
 */
public class SessionPool {
    BaseScreenController key;
    SessionStore store;

    SessionPool(BaseScreenController key) {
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
        return acquire() != null;
    }

    AdCallback acquire() {
        if (store.count(key) == 0) {
            return null;
        }
        return store.pop(key);
    }

}
