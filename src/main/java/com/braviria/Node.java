/*
 * Lets a component's className pick a custom SceneNode through a registered factory.
 */
package com.braviria;

/** A custom node class named by a component's className. */
public interface Node {
    interface Factory {
        SceneNode create();
    }
}
