package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/** Loaded ads waiting to be shown, per slot. */
public class SessionStore {
    private final HashMap<SlotHost, ArrayDeque<AdCallback>> ads = new HashMap<>();

    synchronized void put(SlotHost key, AdCallback entry) {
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
        put((SlotHost) entry.owner.getHost(), entry);
    }

    synchronized int count(SlotHost key) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        return queue == null ? 0 : queue.size();
    }

    synchronized AdCallback peek(SlotHost key) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        return queue == null ? null : queue.peek();
    }

    synchronized boolean contains(SlotHost key, AdCallback entry) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        return queue != null && queue.contains(entry);
    }

    synchronized void remove(SlotHost key, AdCallback entry) {
        ArrayDeque<AdCallback> queue = ads.get(key);
        if (queue != null) {
            queue.remove(entry);
        }
    }

    synchronized AdCallback pop(SlotHost key) {
        return ads.get(key).poll();
    }
}
