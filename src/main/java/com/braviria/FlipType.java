/*
 * Enumerates the four flip modes, None through Both, visible only inside com.braviria.
 */
package com.braviria;

enum FlipType {
    None, Horizontal, Vertical, Both
}
