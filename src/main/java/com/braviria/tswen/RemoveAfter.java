/*
 * Removes the target in finish(), which runs only after the delay has elapsed.
 */
package com.braviria.tswen;

/**
 * A delay that removes its node from the scene when it ends (Actions.removeAfter; removeSelf
 * with no delay).
 */
public class RemoveAfter extends Timer {

    public RemoveAfter(float duration) {
        super(duration);
    }

    @Override
    public void finish() {
        target.remove();
    }
}
