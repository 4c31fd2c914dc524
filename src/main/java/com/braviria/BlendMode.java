/*
 * Pairs each blend with its GL source and destination factors, so reordering constants changes
 * what stored bytes mean.
 */
package com.braviria;

import com.badlogic.gdx.graphics.GL20;

/** Blend of a node; the byte in the child record is the ordinal. */
public enum BlendMode {
    Normal(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
    None(GL20.GL_ONE, GL20.GL_ZERO),
    Add(GL20.GL_SRC_ALPHA, GL20.GL_ONE),
    /**
     * Source colour is scaled by destination colour, darkening what lies beneath.
     */
    Multiply(GL20.GL_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA),
    Screen(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_COLOR);

    public final int source;
    public final int dest;

    BlendMode(int source, int dest) {
        this.source = source;
        this.dest = dest;
    }
}
