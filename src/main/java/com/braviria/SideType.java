/*
 * Seven horizontal edge pairings, then seven vertical ones, then width and height matching;
 * records store ordinals, so reordering the constants changes their meaning.
 */
package com.braviria;

/** Relation kinds (FairyGUI RelationType); the byte in a relation record is the ordinal. */
enum SideType {
    left_left, left_center, left_right, center_center, right_left, right_center, right_right,
    top_top, top_middle, top_bottom, middle_middle, bottom_top, bottom_middle, bottom_bottom,
    width_width, height_height
}
