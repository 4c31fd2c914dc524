package com.braviria.tswen;

public class Rotate extends TimedAction {

    float targetValue = 0;
    float startValue = 0;
    float distance = 0;
    
    @Override
    protected void update(float t) {
        // This tweens the rotation, adding distance (taken from setTarget's x) to the value read at
        // start().
        target.setRotation(startValue + distance * t);
    }

    @Override
    public void start() {
        startValue = target.getRotation();
    }

    @Override
    public Action setTarget(float x, float y) {
        targetValue = startValue + x;
        distance = x;
        return this;
    }

}
