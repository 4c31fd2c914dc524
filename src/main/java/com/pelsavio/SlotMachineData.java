/*
 * Persisted slot-machine counters: the spin state, all-time spins and today's spins.
 */
package com.pelsavio;

/**
 * Every field, including version, starts at zero until assigned.
 */
public class SlotMachineData {
    public int version;
    public int spinState;
    public int spinTotal;
    public int todaySpinTotal;
}
