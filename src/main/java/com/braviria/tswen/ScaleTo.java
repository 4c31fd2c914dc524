/*
 * An absolute scale: attaching captures the starting scale, and update interpolates each axis to
 * its end value, so scale 1 going to 2 is 1.5 at progress 0.5.
 */
package com.braviria.tswen;

/**
 * Scales the target to (x, y) through SceneNode.setScale.
 */
public class ScaleTo extends TimedAction {
    float startX, startY;
    float endX, endY;

    public ScaleTo(float duration, float x, float y) {
        this.duration = duration;
        endX = x;
        endY = y;
    }

    @Override
    protected void update(float t) {
        target.setScale(startX + (endX - startX) * t, startY + (endY - startY) * t);
    }

    @Override
    public void start() {
        startX = target.getScaleX();
        startY = target.getScaleY();
    }
}
