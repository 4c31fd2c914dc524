/*
 * Names the axes a scroll moves along: one, the other, or both.
 */
package com.braviria;

enum ScrollType {
    Horizontal, Vertical, Both
}
