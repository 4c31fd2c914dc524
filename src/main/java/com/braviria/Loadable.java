/*
 * Callers run load before use and dispose once when finished.
 */
package com.braviria;

/**
 * Something loaded once at start and let go at the end.
 */
public interface Loadable {
    void load();

    void dispose();
}
