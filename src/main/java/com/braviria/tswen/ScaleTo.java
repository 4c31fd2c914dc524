package com.braviria.tswen;

/**
 * Scales the target to (x, y). The node keeps its scale in the pivot pair (setPivot,
 * setUniformPivot), as SceneNode.copyFrom and the callers of Actions.scale show.
 */
public class ScaleTo extends ModelRegistry {
    float startX, startY;
    float endX, endY;

    public ScaleTo(float duration, float x, float y) {
        this.duration = duration;
        endX = x;
        endY = y;
    }

    @Override
    protected void update(float t) {
        target.setPivot(startX + (endX - startX) * t, startY + (endY - startY) * t);
    }

    @Override
    public void start() {
        startX = target.getPivotX();
        startY = target.getPivotY();
    }
}
