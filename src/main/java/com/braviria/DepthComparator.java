package com.braviria;

/**
 * Compares items by their depth.
 */
class DepthComparator extends ValueComparator {
    
    @Override
    public float compare(SceneNode a, SceneNode b) {
        // Negative when a is shallower than b, zero on equal depth.
        return a.getZIndex() - b.getZIndex();
    }
}
