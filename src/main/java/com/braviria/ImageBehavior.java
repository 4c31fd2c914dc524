/*
 * Reads an image object's tint, flip and fill settings from block 5 of the object record.
 */
package com.braviria;

/** Image record (block 5): [bool] colour, flip, fill method; with a fill: origin, clockwise, amount. */
class ImageBehavior implements ObjectBehavior {
    boolean hasColor;
    int color;
    FlipType flip = FlipType.None;
    FillMethod fillMethod = FillMethod.None;
    int fillOrigin;
    boolean fillClockwise;
    float fillAmount = 1f;

    @Override
    public void read(DataReader reader, int offset) {
        reader.seekSection(offset, 5);
        if (hasColor = reader.readBoolean()) color = reader.readInt();
        // The flip and fill bytes are ordinals of FlipType and FillMethod.
        flip = FlipType.values()[reader.readByte()];
        fillMethod = FillMethod.values()[reader.readByte()];
        // Without a fill, the origin and direction keep their defaults and the amount stays 1,
        // which is a full image.
        if (fillMethod != FillMethod.None) {
            fillOrigin = reader.readByte();
            fillClockwise = reader.readBoolean();
            fillAmount = reader.readScaledFloat();
        }
    }
}
