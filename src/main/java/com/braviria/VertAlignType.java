/*
 * Three vertical alignment choices: top, middle or bottom edge.
 */
package com.braviria;

enum VertAlignType {
    Top, Middle, Bottom
}
