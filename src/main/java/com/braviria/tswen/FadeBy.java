/*
 * A relative fade. Attaching records the node's alpha, and each update sets start plus distance
 * times progress, so alpha 0.5 with distance 0.25 ends at 0.75. restart, which init calls and
 * repeats call again, re-reads the current alpha, so each repeat adds the distance once more.
 */
package com.braviria.tswen;

public class FadeBy extends TimedAction {

    float targetAlpha = 0;
    float startAlpha = 0;
    float distance = 0;

    public FadeBy() {}

    /**
     * This tweens the target's alpha from its value at start() by distance. For example, alpha 1
     * with distance -1 fades to 0.
     */
    protected  void update(float t) {
        float s = startAlpha + distance * t;
        target.setAlpha(s);
    }

    @Override
    public void start() {
        startAlpha = target.getAlpha();
    }



    public FadeBy(float duration,float distance) {
        this.duration = duration;
        this.distance = distance;
    }

    @Override
    public Action setValue(float distance) {
        this.targetAlpha = startAlpha + distance;
        this.distance = distance;
        return this;
    }

    @Override
    public void restart() {
        startAlpha = target.getAlpha();
        targetAlpha = startAlpha + distance;
    }
    
}
