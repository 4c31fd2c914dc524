/*
 * Changes the node's scale relative to its scale when attached: scale 1 with speedX 0.5 reaches
 * 1.25 halfway and 1.5 at the end.
 */
package com.braviria.tswen;

public class ScaleBy extends TimedAction {
    float baseX = 0;
    float baseY = 0;
    float startX = 0;
    float startY = 0;
    float speedX=0;
    float speedY=0;


    @Override
    protected void update(float t) {
        // Scales linearly from the scale at start(). speedX and speedY are the total change
        // reached at t = 1.
        target.setScale(startX + (speedX * t), startY + (speedY * t));
    }

    @Override
    public void start() {
       startX = target.getScaleX();
       startY = target.getScaleY();
    }
    
}
