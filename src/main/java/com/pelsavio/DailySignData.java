/*
 * Holds daily sign-in state, starting at version 1 with sign state and day index at zero.
 */
package com.pelsavio;

public class DailySignData {
    public int version = 1;
    public int todaySignState = 0;
    public int dayIndex = 0;
}
