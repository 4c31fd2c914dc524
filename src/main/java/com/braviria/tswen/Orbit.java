package com.braviria.tswen;

/**
 * Tweens a plain float from one value to another and hands each value to a Curve (e.g. a
 * volume setter).
 */
public class Orbit extends ModelRegistry {
    float from, to;
    Curve curve;

    public Orbit(float duration, float from, float to, Curve curve) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.curve = curve;
    }

    @Override
    protected void update(float t) {
        curve.apply(from + (to - from) * t);
    }
}
