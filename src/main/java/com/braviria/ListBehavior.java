/*
 * Decodes a list object's layout, spacing, overflow and scrolling settings, and its item specs,
 * from block 5 of the object record. Fields are read in the stored order. Optional groups are
 * present only when their flag or the overflow kind calls for them, so a misread flag shifts every
 * later field.
 */
package com.braviria;

/**
 * List record (block 5): layout, align, vertical align, spacing x/y, max per row/column, fill
 * children, overflow, [bool] padding (top, right, bottom, left); with Scroll overflow: scroll type,
 * elastic, bounded, paged, four limits; then the items (skin url, text, title).
 */
class ListBehavior implements ObjectBehavior {
    ListLayoutType listLayout;
    AlignType align;
    VertAlignType verticalAlign;
    int spacingX;
    int spacingY;
    short maxPerRow;
    short maxPerColumn;
    boolean fillChildren;
    OverflowType overflow;
    boolean hasPadding;
    float padTop;
    float padRight;
    float padBottom;
    float padLeft;
    Scroll scroll;
    ChildSpec[] children;

    static class Scroll {
        ScrollType scrollType;
        boolean elastic;
        boolean bounded;
        boolean paged;
        int limitA;
        int limitB;
        int limitC;
        int limitD;
    }

    static class ChildSpec {
        String name;
        String text;
        String title;
    }

    @Override
    public void read(DataReader reader, int offset) {
        reader.seekSection(offset, 5);
        // The layout, align and overflow bytes are ordinals of their enums.
        listLayout = ListLayoutType.values()[reader.readByte()];
        align = AlignType.values()[reader.readByte()];
        verticalAlign = VertAlignType.values()[reader.readByte()];
        spacingX = reader.readInt();
        spacingY = reader.readInt();
        maxPerRow = reader.readShort();
        maxPerColumn = reader.readShort();
        fillChildren = reader.readBoolean();
        overflow = OverflowType.values()[reader.readByte()];
        // Padding values are stored as int32 pixels and converted to floats; without padding they
        // stay 0.
        if (hasPadding = reader.readBoolean()) {
            padTop = reader.readFloat();
            padRight = reader.readFloat();
            padBottom = reader.readFloat();
            padLeft = reader.readFloat();
        }
        // scroll stays null for any other overflow, and the record then holds none of its bytes.
        if (overflow == OverflowType.Scroll) {
            scroll = new Scroll();
            scroll.scrollType = ScrollType.values()[reader.readByte()];
            scroll.elastic = reader.readBoolean();
            scroll.bounded = reader.readBoolean();
            scroll.paged = reader.readBoolean();
            scroll.limitA = reader.readInt();
            scroll.limitB = reader.readInt();
            scroll.limitC = reader.readInt();
            scroll.limitD = reader.readInt();
        }
        // A count of zero or below leaves children null rather than empty.
        int count = reader.readShort();
        if (count > 0) {
            children = new ChildSpec[count];
            for (int i = 0; i < count; i++) {
                ChildSpec spec = children[i] = new ChildSpec();
                // Any item string may be null when its stored index is the null index.
                spec.name = reader.readString();
                spec.text = reader.readString();
                spec.title = reader.readString();
            }
        }
    }
}
