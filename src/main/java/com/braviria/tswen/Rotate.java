package com.braviria.tswen;

public class Rotate extends TimedAction {

    float targetX = 0;
    float startValue = 0;
    float speed = 0;
    
    @Override
    protected void update(float t) {
        // This tweens scaleX, adding speed (taken from setTarget's x) to the value read at
        // start().
        target.setRotation(startValue + speed * t);
    }

    @Override
    public void start() {
        startValue = target.getRotation();
    }

    @Override
    public Action setTarget(float x, float y) {
        targetX = startValue + x;
        speed = x;
        return this;
    }

}
