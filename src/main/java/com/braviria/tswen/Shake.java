/*
 * Jitters the node around the position read in start, with a random offset that fades out over the
 * duration; restart puts it back at that position.
 */
package com.braviria.tswen;

import com.badlogic.gdx.math.MathUtils;

public class Shake extends TimedAction {
    float startX = 0;
    float startY = 0;
    float amplitudeX = 0;
    float amplitudeY = 0;

    public Shake(float duration, float amplitudeX,float amplitudeY) {
        this.duration = duration;
        this.amplitudeX = amplitudeX;
        this.amplitudeY = amplitudeY;
    }

    @Override
    protected void update(float t) {
        // Each axis gets a random factor in [-1, 1) times its amplitude times (1 - t); at t 0.75
        // the offset is at most a quarter of the amplitude.
        float x = startX + amplitudeX * (-1 + MathUtils.random.nextFloat() * 2)*(1-t);
        float y = startY + amplitudeY * (-1 + MathUtils.random.nextFloat() * 2)*(1-t);
        target.setPosition(x,y);
    }


    @Override
    public void start() {
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    public Action setTarget(float x,float y) {
        amplitudeX = x;
        amplitudeY = y;
        return this;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void restart() {
        target.setPosition(startX, startY);
    }
}
