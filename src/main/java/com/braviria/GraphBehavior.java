/*
 * Reads a graph object's shape from block 5 of the object record, and its line and fill settings
 * when the shape is not empty.
 */
package com.braviria;

/** Graph record (block 5): shape (0 empty, 1 rectangle, 2 ellipse), line size, line colour, fill colour. */
class GraphBehavior implements ObjectBehavior {
    int shape;
    int lineSize;
    int lineColor;
    int fillColor;

    @Override
    public void read(DataReader reader, int offset) {
        reader.seekSection(offset, 5);
        shape = reader.readByte();
        // An empty shape stores nothing more, so its line size and colours stay 0.
        if (shape != 0) {
            lineSize = reader.readInt();
            lineColor = reader.readInt();
            fillColor = reader.readInt();
        }
    }
}
