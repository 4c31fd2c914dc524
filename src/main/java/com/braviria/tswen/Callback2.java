package com.braviria.tswen;

/**
 * Receives the action itself when it completes; Actions.callback and callbackAfter take this type.
 */
public interface Callback2 {
    void onComplete(Action action);
}
