/*
 * Routes events to registered tasks by calling the Invoker given at construction once for each
 * matching listener. A listener matches when its event equals the dispatched one; owners serve
 * only to remove listeners in bulk. dispatch delivers at once in registration order, while post
 * stores the event and its arguments until update runs.
 */
package com.braviria;

import com.badlogic.gdx.utils.Array;

/**
 * Listeners are kept by owner and event; the invoker runs a listener's task for an event.
 * dispatch delivers at once, post queues until the next update.
 */
public class EventDispatcher {
    public interface Invoker {
        void invoke(Object event, Object task, Object[] args);
    }

    private static class Listener {
        Object owner;
        Object event;
        Object task;
    }

    private final Invoker invoker;
    private final Array<Listener> listeners = new Array<>();
    private final Array<Object[]> queue = new Array<>();

    public EventDispatcher(Invoker invoker) {
        this.invoker = invoker;
    }

    public void addListener(Object owner, Object event, Object task) {
        Listener listener = new Listener();
        listener.owner = owner;
        listener.event = event;
        listener.task = task;
        listeners.add(listener);
    }

    public void removeListeners(Object owner) {
        // Walking backwards keeps the indices of listeners not yet visited valid as entries are
        // removed; owners are compared by identity.
        for (int i = listeners.size - 1; i >= 0; i--) {
            if (listeners.get(i).owner == owner) {
                listeners.removeIndex(i);
            }
        }
    }

    public void dispatch(Object event, Object... args) {
        // Delivering from a copy lets tasks add or remove listeners during dispatch; those changes
        // take effect from the next dispatch.
        Listener[] current = listeners.toArray(Listener.class);
        for (Listener listener : current) {
            // The listener's event is the receiver of equals, so a listener registered with a null
            // event throws whenever any event is dispatched.
            if (listener.event.equals(event)) {
                invoker.invoke(event, listener.task, args);
            }
        }
    }

    public void post(Object event, Object... args) {
        queue.add(new Object[]{event, args});
    }

    public void update() {
        // Events posted while these are delivered wait for the next update.
        for (int n = queue.size; n > 0; n--) {
            Object[] next = queue.removeIndex(0);
            // The cast passes the stored array as the argument list itself rather than wrapping it
            // in a new one.
            dispatch(next[0], (Object[]) next[1]);
        }
    }
}
