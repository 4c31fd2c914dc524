/*
 * Declares the callbacks a node's registered touch handler receives for one touch, from press to
 * release or cancel.
 */
package com.braviria;

/** A node's touch handler. onTouchDown returns true to receive the drag, up and cancel of the touch. */
public interface EventTarget {
    boolean onTouchDown(InputEvent event);

    void onTouchDragged(InputEvent event);

    void onTouchUp(InputEvent event);

    void onTouchCancelled(InputEvent event);
}
