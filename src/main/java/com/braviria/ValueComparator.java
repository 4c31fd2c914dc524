/*
 * Abstract ordering hook that returns a float whose sign gives the order.
 */
package com.braviria;

/** Orders two nodes by a value of theirs: negative when a comes first, zero when they tie. */
abstract class ValueComparator {
    public abstract float compare(SceneNode a, SceneNode b);
}
