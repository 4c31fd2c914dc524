/*
 * A single-method listener, so a lambda can implement it directly.
 */
package com.braviria;

/** Hears the desktop mouse wheel; returns true when it consumed the step. */
public interface WheelListener {
    boolean onScrolled(int amount);
}
