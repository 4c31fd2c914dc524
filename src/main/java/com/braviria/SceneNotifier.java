/*
 * Single-method callback type; a Stage holds one in its public notifier field.
 */
package com.braviria;

/** Told when a node of a component changes size. */
public interface SceneNotifier {
    void notifyChanged(SceneNode node);
}
