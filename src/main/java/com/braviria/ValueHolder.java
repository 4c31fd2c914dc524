/*
 * A getter and setter pair that lets a tween read and drive one float.
 */
package com.braviria;

/**
 * A node with a float value that ValueTo tweens (progress bars).
 */
public interface ValueHolder {
    float getValue();

    void setValue(float value);
}
