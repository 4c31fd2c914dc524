/*
 * Inherits all the timing and keeps update a no-op, so only the elapsed duration matters.
 */
package com.braviria.tswen;

/**
 * Does nothing for duration seconds; a step of a Sequence.
 */
public class Timer extends TimedAction {

    public Timer(float duration) {
        this.duration = duration;
    }
}
