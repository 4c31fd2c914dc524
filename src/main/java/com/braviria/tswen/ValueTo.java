/*
 * Tweens a ValueHolder's value to an absolute end, where distance is the end minus the value read
 * in start; setValue and restart both recompute it.
 */
package com.braviria.tswen;

public class ValueTo extends ValueAction {

    public ValueTo(float duration, float end) {
        this.duration = duration;
        endValue = end;
    }

    @Override
    public Action setValue(float value) {
        endValue = value;
        distance = value - this.startValue;
        return this;
    }

    @Override
    public void restart() {
        target.setValue(startValue);
        distance = this.endValue - startValue;
    }

    
}
