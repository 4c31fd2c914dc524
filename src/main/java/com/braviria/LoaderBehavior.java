/*
 * Reads a loader child's block 5 from its record's base: the content url, then the auto-size flag.
 */
package com.braviria;

/** Loader record (block 5): url, auto size. */
class LoaderBehavior implements ObjectBehavior {
    String url;
    boolean autoSize;

    @Override
    public void read(DataReader reader, int offset) {
        reader.seekSection(offset, 5);
        url = reader.readString();
        autoSize = reader.readBoolean();
    }
}
