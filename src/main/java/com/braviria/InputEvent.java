/*
 * Holds one node's touch registration and the state of the touch it is handling.
 */
package com.braviria;

/**
 * A node's input registration and its current touch: x, y are stage coordinates. A target that
 * sets cancelTouch takes the touch from the other targets under it; cancelAll takes every touch.
 */
public class InputEvent {
    public SceneNode node;
    public EventTarget target;
    public boolean enabled = true;
    public boolean interacting;
    public boolean dirty;
    /** False: the touch is not passed on to the ancestors' targets. */
    public boolean bubbles = true;
    public boolean cancelTouch;
    public boolean cancelAll;
    public float x;
    public float y;
    int pointer = -1;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Marks the registration as changed along with the enabled flag.
        dirty = true;
    }
}
