/*
 * Uses fixed from and to values instead of reading a node, so update never touches the target:
 * from 0 to 4, progress 0.25 hands 1 to the setter.
 */
package com.braviria.tswen;

/**
 * Tweens a plain float from one value to another and hands each value to a FloatSetter (e.g. a
 * volume setter).
 */
public class FloatTween extends TimedAction {
    float from, to;
    FloatSetter setter;

    public FloatTween(float duration, float from, float to, FloatSetter setter) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.setter = setter;
    }

    @Override
    protected void update(float t) {
        setter.apply(from + (to - from) * t);
    }
}
