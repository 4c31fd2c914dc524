package com.braviria.tswen;

public class ValueTo extends ValueAction {

    public ValueTo(float duration, float end) {
        this.duration = duration;
        baseline = end;
    }

    @Override
    public Action setValue(float value) {
        baseline = value;
        speed = value - this.value;
        return this;
    }

    @Override
    public void restart() {
        target.setValue(value);
        speed = this.baseline - value;
    }

    
}
