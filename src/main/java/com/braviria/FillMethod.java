/*
 * Enumerates the four fill modes, None through Radial360, visible only inside com.braviria.
 */
package com.braviria;

enum FillMethod {
    None, Horizontal, Vertical, Radial360
}
