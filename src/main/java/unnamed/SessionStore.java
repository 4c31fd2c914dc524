package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/** Loaded ads waiting to be shown, per slot. */
public class SessionStore {
    private final HashMap<BaseScreenController, ArrayDeque<AdCallback>> ads = new HashMap<>();

    synchronized void put(BaseScreenController key, AdCallback entry) {
        if (entry == null) {
            return;
        }
        ArrayDeque<AdCallback> queue = ads.get(key);
        if (queue == null) {
            ads.put(key, queue = new ArrayDeque<>());
        }
        queue.add(entry);
    }

    void push(AdCallback entry) {
        put((BaseScreenController) entry.owner.getHost(), entry);
    }

    synchronized int count(BaseScreenController key) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        return queue == null ? 0 : queue.size();
    }

    synchronized AdCallback peek(BaseScreenController key) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        return queue == null ? null : queue.peek();
    }

    synchronized boolean contains(BaseScreenController key, AdCallback entry) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        return queue != null && queue.contains(entry);
    }

    synchronized void remove(BaseScreenController key, AdCallback entry) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        if (queue != null) {
            queue.remove(entry);
        }
    }

    synchronized AdCallback pop(BaseScreenController key) {
        return ads.get(key).poll();
    }
}
