/*
 * Plain record: source atlas item plus pixel rectangle, with a rotation flag.
 */
package com.braviria;

/** Where an image item sits in its atlas item's texture. */
class AtlasData {
    PackageItem atlas;
    int x;
    int y;
    int width;
    int height;
    boolean rotated;
}
