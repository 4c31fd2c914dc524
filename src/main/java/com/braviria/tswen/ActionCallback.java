/*
 * A single-method callback, so callers can pass a lambda that receives the finished action.
 */
package com.braviria.tswen;

/**
 * Receives the action itself when it completes; Actions.callback and callbackAfter take this type.
 */
public interface ActionCallback {
    void onComplete(Action action);
}
