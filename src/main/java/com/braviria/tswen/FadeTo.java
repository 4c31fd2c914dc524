/*
 * Captures alpha when attached and interpolates linearly to the fixed end value: from 0.2 to 1,
 * progress 0.5 gives 0.6.
 */
package com.braviria.tswen;

/**
 * Fades the target's alpha to the given value.
 */
public class FadeTo extends TimedAction {
    float startAlpha;
    float alpha;

    public FadeTo(float duration, float alpha) {
        this.duration = duration;
        this.alpha = alpha;
    }

    @Override
    protected void update(float t) {
        target.setAlpha(startAlpha + (alpha - startAlpha) * t);
    }

    @Override
    public void start() {
        startAlpha = target.getAlpha();
    }
}
