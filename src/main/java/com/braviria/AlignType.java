/*
 * Horizontal alignment choices; the declared order fixes each constant's ordinal.
 */
package com.braviria;

enum AlignType {
    Left, Center, Right
}
