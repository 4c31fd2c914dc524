/*
 * Reads a button's settings in a fixed field order, keeping title, icon, font size, controller,
 * page id, sound and selected state; the strings and volume it does not keep are still read, so
 * later fields stay aligned.
 */
package com.braviria;

class ButtonDef implements ObjectBehavior {
    boolean selected;
    boolean hasTitleColor;
    int relatedController;
    int titleFontSize;
    boolean hasVolume;
    String title;
    String icon;
    int relatedPageId;
    String sound;

    @Override
    public void read(DataReader reader, int offset) {
        this.title = reader.readString();
        reader.readString();
        this.icon = reader.readString();
        reader.readString();

        // A title colour, when present, is skipped.
        if (this.hasTitleColor = reader.readBoolean())
            reader.skipBlock();

        // Stored as a float and truncated, so 12.9 becomes 12.
        this.titleFontSize = (int) reader.readFloat();
        this.relatedController = reader.readShort();
        String pageId = reader.readString();

        // An empty related page id leaves the value at 0.
        if (pageId != null && !pageId.isEmpty())
            this.relatedPageId = Integer.parseInt(pageId);

        this.sound = reader.readString();

        if (this.hasVolume = reader.readBoolean())
            reader.readScaledFloat();

        this.selected = reader.readBoolean();
    }
}
