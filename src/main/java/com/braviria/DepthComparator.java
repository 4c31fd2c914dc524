package com.braviria;

/**
 * Compares items by their depth.
 */
class DepthComparator extends ValueComparator {
    
    @Override
    public float compare(PrefUserStore a, PrefUserStore b) {
        // Negative when a is shallower than b, zero on equal depth.
        return a.getDepth() - b.getDepth();
    }
}
