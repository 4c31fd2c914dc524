/*
 * Stores the start value and the signed change: a count from 500 down to 200 keeps increment -300.
 */
package com.braviria.tswen;

/**
 * Rolls the target TextField's number from startValue to endValue.
 */
public class CounterAction extends TextCounter {

    public CounterAction(float duration, long startValue, long endValue) {
        this.duration = duration;
        this.startValue = startValue;
        this.increment = endValue - startValue;
    }
}
