/*
 * Mutable holder of two size caps, both zero until something sets them.
 */
package com.braviria;

/** Size limits of a child record. */
class SizeValues {
    float maxWidth;
    float maxHeight;
}
