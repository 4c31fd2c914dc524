/*
 * Keeps a first-in, first-out queue of loaded ad handles for each slot host, guarded by the
 * object's lock, so producers can add entries and consumers can inspect, remove or take the oldest
 * one.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/** Loaded ads waiting to be shown, per slot. */
public class SessionStore {
    private final HashMap<SlotHost, ArrayDeque<AdHandle>> ads = new HashMap<>();

    synchronized void put(SlotHost key, AdHandle entry) {
        // Null handles are dropped, so a null from peek means the slot's queue is empty or the
        // slot is unknown.
        if (entry == null) {
            return;
        }
        ArrayDeque<AdHandle> queue = ads.get(key);
        if (queue == null) {
            ads.put(key, queue = new ArrayDeque<>());
        }
        queue.add(entry);
    }

    void push(AdHandle entry) {
        // Keyed by the host of the handle's owner; the cast expects that host to be a SlotHost.
        put((SlotHost) entry.owner.getHost(), entry);
    }

    synchronized int count(SlotHost key) {
        ArrayDeque<AdHandle> queue = ads.get(key);
        return queue == null ? 0 : queue.size();
    }

    synchronized AdHandle peek(SlotHost key) {
        ArrayDeque<AdHandle> queue = ads.get(key);
        return queue == null ? null : queue.peek();
    }

    synchronized boolean contains(SlotHost key, AdHandle entry) {
        ArrayDeque<AdHandle> queue = ads.get(key);
        return queue != null && queue.contains(entry);
    }

    synchronized void remove(SlotHost key, AdHandle entry) {
        ArrayDeque<AdHandle> queue = ads.get(key);
        if (queue != null) {
            queue.remove(entry);
        }
    }

    synchronized AdHandle pop(SlotHost key) {
        return ads.get(key).poll();
    }
}
