/*
 * A single-method sink, so a lambda can take each tweened value.
 */
package com.braviria.tswen;

/**
 * Receives each value of a FloatTween.
 */
public interface FloatSetter {
    void apply(float value);
}
