/*
 * Turns MoveBy's relative move into an absolute one: the target point is stored, and distanceX and
 * distanceY are recomputed from startX and startY on setTarget and restart.
 */
package com.braviria.tswen;

public class MoveTo extends MoveBy {

    public MoveTo(float duration, float x, float y) {
        this.duration = duration;
        targetX = x;
        targetY = y;
    }

    @Override
    public Action setTarget(float x, float y) {
        targetX = x;
        targetY = y;
        distanceX = targetX - startX;
        distanceY = targetY - startY;
        return this;
    }


    @Override
    public void restart() {
        target.setPosition(startX, startY);
        distanceX = targetX - startX;
        distanceY = targetY - startY;
    }



    
}
