/*
 * Named easing curves that wrap libGDX Interpolation instances. apply maps linear progress 0..1 to
 * eased progress, which BackOut carries above 1 before it settles.
 */
package com.braviria.tswen;

import com.badlogic.gdx.math.Interpolation;

public enum EaseType {
    QuadIn(Interpolation.pow2In),
    QuadOut(Interpolation.pow2Out),
    QuartIn(Interpolation.pow4In),
    QuartOut(Interpolation.pow4Out),
    SineOut(Interpolation.sineOut),
    BackOut(new Interpolation.SwingOut(1.70158f)),
    BounceOut(Interpolation.bounceOut);

    private final Interpolation curve;

    EaseType(Interpolation curve) {
        this.curve = curve;
    }

    public float apply(float t) {
        return curve.apply(t);
    }
}
