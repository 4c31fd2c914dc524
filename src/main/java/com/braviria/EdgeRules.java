package com.braviria;

/**
 * Side rules of a scene object: each rule pairs a side type with a flag.
 */
class EdgeRules {

    SideType[] sideTypes;           // side type of each rule
    boolean[] sideFlags;          // flag read together with each side type
    int tag;


    /**
     * Reads edge rule data from the given reader.
     * If no entries exist, default width and height rules are assigned.
     */
    void read(DataReader reader) {
        tag = reader.readShort();

        SideType[] types;
        byte count;

        // count is a signed byte, so only 1 to 127 entries are read; zero or a negative count
        // gives the two default rules, width to width and height to height, both unflagged.
        if ((count = reader.readByte()) > 0) {
            types = SideType.values();
            sideTypes = new SideType[count];
            sideFlags = new boolean[count];

            for (int i = 0; i < count; i++) {
                // Each type byte is an ordinal into SideType.values() and must be below its
                // length.
                sideTypes[i] = types[reader.readByte()];
                sideFlags[i] = reader.readBoolean();
            }
        } else {
            sideTypes = new SideType[]{SideType.width_width, SideType.height_height};
            sideFlags = new boolean[]{false, false};
        }
    }
}
