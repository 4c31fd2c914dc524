/*
 * A relative move. Attaching records the node's position, and update adds the distance times
 * progress, so (10, 0) moved by (30, 20) sits at (25, 10) at progress 0.5. restart is not
 * overridden, so repeats start again from the first recorded point.
 */
package com.braviria.tswen;

/**
 * Moves the target by (x, y) from where it stands when attached. MoveTo reuses the fields for an
 * absolute target.
 */
public class MoveBy extends TimedAction {
    float targetX, targetY;
    float startX, startY;
    float distanceX, distanceY;

    public MoveBy() {}

    public MoveBy(float duration, float x, float y) {
        this.duration = duration;
        distanceX = x;
        distanceY = y;
    }

    @Override
    protected void update(float t) {
        target.setPosition(startX + distanceX * t, startY + distanceY * t);
    }

    @Override
    public void start() {
        startX = target.getX();
        startY = target.getY();
    }
}
