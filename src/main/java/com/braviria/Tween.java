package com.braviria;

/** Base of a gear value tween between two page values; weight runs 0..1. */
abstract class Tween {
    float weight;

    abstract void setRange(Object startValue, Object endValue);

    abstract void writeCurrent(SceneNode2 obj);

    abstract void setOverride(Object nextValue);

    abstract void writeRgb(SceneNode2 obj);

    abstract void writeTween(SceneNode2 obj, float weight);
}
