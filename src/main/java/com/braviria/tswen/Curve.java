package com.braviria.tswen;

/**
 * Receives each value of an Orbit.
 */
public interface Curve {
    void apply(float value);
}
