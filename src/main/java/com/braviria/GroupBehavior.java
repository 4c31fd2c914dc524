/*
 * Reads a group object's layout kind and gap from block 5 of the object record.
 */
package com.braviria;

/** Group record (block 5): layout (0 none, 1 horizontal, 2 vertical), gap. */
class GroupBehavior implements ObjectBehavior {
    int layout;
    int gap;

    @Override
    public void read(DataReader reader, int offset) {
        reader.seekSection(offset, 5);
        layout = reader.readByte();
        gap = reader.readInt();
    }
}
