/*
 * Reads a label's title, icon and optional title colour from the reader's current position.
 */
package com.braviria;

/** Label extension record (block 6, after the type byte): title, icon, [bool] title colour. */
class LabelBehavior implements ObjectBehavior {
    String title;
    String icon;
    boolean hasTitleColor;
    int titleColor;

    @Override
    public void read(DataReader reader, int offset) {
        // No seek happens here: the caller must leave the reader just past the type byte of block
        // 6.
        title = reader.readString();
        icon = reader.readString();
        if (hasTitleColor = reader.readBoolean()) titleColor = reader.readInt();
    }
}
