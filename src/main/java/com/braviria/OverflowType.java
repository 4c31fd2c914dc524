/*
 * Overflow modes. Hidden and Scroll have ordinals 1 and 2, the bytes PackageWriter writes for a
 * list's scroll.
 */
package com.braviria;

enum OverflowType {
    Visible, Hidden, Scroll
}
