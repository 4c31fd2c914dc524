package com.braviria.tswen;

/**
 * A delay that hides its node when it ends (GridCellView shows its frame for a while).
 */
public class Sleep extends Timer {

    public Sleep(float duration) {
        super(duration);
    }

    @Override
    public void finish() {
        target.setVisible(false);
    }
}
