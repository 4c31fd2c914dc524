/*
 * Lists every gear kind a record can name.
 */
package com.braviria;

/** Gear kinds; the byte in a gear record is the ordinal. */
enum GearType {
    Display, XY, Size, Look, Color, Animation, Text, Icon
}
