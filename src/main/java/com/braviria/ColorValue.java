/*
 * Holds one packed RGB colour as an int for a colour gear.
 */
package com.braviria;

/** A colour gear value. */
class ColorValue {
    int rgb;
}
