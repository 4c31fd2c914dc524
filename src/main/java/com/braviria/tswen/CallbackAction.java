/*
 * A timed action whose update acts only when progress reaches 1, calling the Runnable if one was
 * given and otherwise the ActionCallback.
 */
package com.braviria.tswen;

/**
 * Calls its Runnable or ActionCallback after duration seconds; with setCount it calls again after
 * each further duration (once a frame when duration is 0).
 */
public class CallbackAction extends TimedAction {
    private Runnable runnable;
    private ActionCallback callback;

    public CallbackAction(float duration, Runnable runnable) {
        this.duration = duration;
        this.runnable = runnable;
    }

    public CallbackAction(float duration, ActionCallback callback) {
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    protected void update(float t) {
        if (t < 1f) return;
        if (runnable != null) {
            runnable.run();
        } else {
            // The action itself is passed, and it is still attached at this point, so the callback
            // can read its target.
            callback.onComplete(this);
        }
    }
}
