package com.braviria.tswen;

/**
 * A delay that removes its node from the scene when it ends (Actions.wait; noop with no delay).
 */
public class Wait extends Timer {

    public Wait(float duration) {
        super(duration);
    }

    @Override
    public void finish() {
        target.remove();
    }
}
