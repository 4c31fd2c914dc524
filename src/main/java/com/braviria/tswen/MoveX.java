package com.braviria.tswen;

public class MoveX extends ModelRegistry {

    float targetX = 0;
    float startX = 0;
    float distance = 0;

    public MoveX() {}

    /**
     * This tweens the target's alpha from its value at start() by distance. For example, alpha 1
     * with distance -1 fades to 0.
     */
    protected  void update(float t) {
        float s = startX + distance * t;
        target.setAlpha(s);
    }

    @Override
    public void start() {
        startX = target.getAlpha();
    }



    public MoveX(float duration,float distance) {
        this.duration = duration;
        this.distance = distance;
    }

    @Override
    public Action setValue(float distance) {
        this.targetX = startX + distance;
        this.distance = distance;
        return this;
    }

    @Override
    public void restart() {
        startX = target.getAlpha();
        targetX = startX + distance;
    }
    
}
