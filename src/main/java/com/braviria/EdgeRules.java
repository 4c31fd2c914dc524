package com.braviria;

/**
 * Relations of a scene object to a target: each rule pairs a side type with a use-percent flag.
 */
class EdgeRules {

    SideType[] sideTypes;           // side type of each rule
    boolean[] usePercent;          // whether each rule scales by percent
    int target;


    /**
     * Reads edge rule data from the given reader.
     * If no entries exist, default width and height rules are assigned.
     */
    void read(DataReader reader) {
        target = reader.readShort();

        SideType[] types;
        byte count;

        // count is a signed byte, so only 1 to 127 entries are read; zero or a negative count
        // gives the two default rules, width to width and height to height, neither by percent.
        if ((count = reader.readByte()) > 0) {
            types = SideType.values();
            sideTypes = new SideType[count];
            usePercent = new boolean[count];

            for (int i = 0; i < count; i++) {
                // Each type byte is an ordinal into SideType.values() and must be below its
                // length.
                sideTypes[i] = types[reader.readByte()];
                usePercent[i] = reader.readBoolean();
            }
        } else {
            sideTypes = new SideType[]{SideType.width_width, SideType.height_height};
            usePercent = new boolean[]{false, false};
        }
    }
}
