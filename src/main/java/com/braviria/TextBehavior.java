/*
 * Reads a text object's display settings from section 5 of a record, field by field. Each read
 * advances the reader, so the order of the assignments follows the order of the fields in the
 * data.
 */
package com.braviria;

/**
 * Text record (block 5): font, size, colour, align, vertical align, line spacing, font style,
 * bold, rich text, auto size; [bool] stroke (outline colour, width); [bool] shadow (colour, x, y);
 * templated; text.
 */
class TextBehavior implements ObjectBehavior {
    String font;
    int fontSize;
    int color;
    byte align;
    byte verticalAlign;
    float lineSpacing;
    short fontStyle;
    boolean bold;
    boolean richText;
    int autoSize;
    boolean hasStroke;
    int strokeSize;
    int strokeWidth;
    boolean hasShadow;
    int shadowColor;
    float shadowX;
    float shadowY;
    boolean templated;
    String text;

    @Override
    public void read(DataReader reader, int offset) {
        reader.seekSection(offset, 5);
        font = reader.readString();
        // Font size and stroke width are stored as floats and truncated toward zero, so 12.9
        // becomes 12.
        fontSize = (int) reader.readFloat();
        color = reader.readInt();
        align = reader.readByte();
        verticalAlign = reader.readByte();
        lineSpacing = reader.readFloat();
        fontStyle = reader.readShort();
        bold = reader.readBoolean();
        richText = reader.readBoolean();
        autoSize = reader.readByte();
        // The stroke and shadow fields are present only when their flag is set. Skipping them when
        // the flag is false keeps the later reads aligned, and the skipped fields keep whatever
        // values they already had.
        if (hasStroke = reader.readBoolean()) {
            strokeSize = reader.readInt();
            strokeWidth = (int) reader.readFloat();
        }
        if (hasShadow = reader.readBoolean()) {
            shadowColor = reader.readInt();
            shadowX = reader.readFloat();
            shadowY = reader.readFloat();
        }
        templated = reader.readBoolean();
        text = reader.readString();
    }
}
