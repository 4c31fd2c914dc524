/*
 * Hides the target in finish(), which Sequence and Parallel call once the delay has run out.
 */
package com.braviria.tswen;

/**
 * A delay that hides its node when it ends (GridCellView shows its frame for a while).
 */
public class HideAfter extends Timer {

    public HideAfter(float duration) {
        super(duration);
    }

    @Override
    public void finish() {
        target.setVisible(false);
    }
}
