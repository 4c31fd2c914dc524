/*
 * Declares what a value tween must do: take a start and end value or an override, and write
 * current, RGB or weighted values to a node.
 */
package com.braviria;

/** Base of a gear value tween between two page values; weight runs 0..1. */
abstract class Tween {
    float weight;

    abstract void setRange(Object startValue, Object endValue);

    abstract void writeCurrent(SceneNode obj);

    abstract void setOverride(Object nextValue);

    abstract void writeRgb(SceneNode obj);

    abstract void writeTween(SceneNode obj, float weight);
}
