package com.braviria;

class ButtonDef implements ObjectBehavior {
    boolean sound;
    boolean toggle;
    int pressCount;
    int pressedOffset;
    boolean hasIcon;
    String textureName;
    String label;
    int hotkey;
    String action;

    @Override
    public void read(DataReader reader, int offset) {
        ObjectType type = ObjectType.Button;
        // Fields follow the stream order of a button record; the unnamed strings are read only to
        // advance the reader.
        this.textureName = reader.readString();
        reader.readString();
        this.label = reader.readString();
        reader.readString();

        // A toggle button carries an extra block that is skipped.
        if (this.toggle = reader.readBoolean())
            reader.skipBlock();

        // The float is truncated toward zero.
        this.pressedOffset = (int) reader.readFloat();
        this.pressCount = reader.readShort();
        String tmp = reader.readString();

        // An empty hotkey leaves the value at 0.
        if (tmp != null && !tmp.isEmpty())
            this.hotkey = Integer.parseInt(tmp);

        this.action = reader.readString();

        if (this.hasIcon = reader.readBoolean())
            reader.readScaledFloat();

        this.sound = reader.readBoolean();
    }
}
