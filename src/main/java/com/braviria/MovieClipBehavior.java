/*
 * Reads a movie clip child's block 5 from its record's base: the playing flag, then an int frame.
 */
package com.braviria;

/** Movie clip record (block 5): playing, frame. */
class MovieClipBehavior implements ObjectBehavior {
    boolean playing;
    int frame;

    @Override
    public void read(DataReader reader, int offset) {
        reader.seekSection(offset, 5);
        playing = reader.readBoolean();
        frame = reader.readInt();
    }
}
