/*
 * Shared static libGDX curves: quadratic ease-in, quadratic ease-out and linear.
 */
package com.braviria.tswen;

import com.badlogic.gdx.math.Interpolation;

/**
 * Speed curves the reels (SlotReel, MultipleListNode) apply by hand.
 */
public class Interpolations {
    public static final Interpolation easeIn = Interpolation.pow2In;
    public static final Interpolation easeOut = Interpolation.pow2Out;
    public static final Interpolation ramp = Interpolation.linear;
}
