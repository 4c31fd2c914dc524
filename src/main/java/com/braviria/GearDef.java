/*
 * Decodes a gear record into the page ids it keys on, their values and a default, plus
 * per-language texts for Text gears. Only the page ids are stored here; their page indices and the
 * controller's page count are filled in later by the linking step, and Gear reads those to apply
 * values.
 */
package com.braviria;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * A gear record: gear type (byte), controller index (short), page count (short), then per page
 * its id (str) and, except for Display gears, its value; then [bool] a default value. A Text
 * gear ends with its values in further languages: count (byte), then per language its code and a
 * value per page.
 */
class GearDef {
    GearType type;
    int controllerIndex;
    /** Page ids of the keyed values. */
    int[] sourceIds;
    /** Page indices of sourceIds, filled by SceneObject.link (-1 = no such page). */
    int[] indices;
    /** Values per key; null for Display gears. */
    Object[] values;
    Object defaultValue;
    /** Page count of the controller, filled by SceneObject.link. */
    int count;
    /** A Text gear's translated values: their texts per language, keyed by the value. */
    ObjectMap<String, AppContext.LocalizedValue> styles;

    /**
     * Boxes a colour gear's packed int so it can sit in the Object values array.
     */
    static class IntValue {
        int value;

        IntValue(int value) {
            this.value = value;
        }
    }

    void load(DataReader reader, int offset) {
        // The byte is used as an ordinal, so the order of GearType's constants must match the
        // stored type values.
        type = GearType.values()[reader.readByte()];
        controllerIndex = reader.readShort();
        int n = reader.readShort();
        sourceIds = new int[n];
        indices = new int[n];
        if (type != GearType.Display) values = new Object[n];
        for (int i = 0; i < n; i++) {
            // Every page id must be a decimal string; null or empty throws NumberFormatException.
            sourceIds[i] = Integer.parseInt(reader.readString());
            if (values != null) values[i] = readValue(reader);
        }
        // Display gears store no values and no default, so the flag is not read for them.
        if (type != GearType.Display && reader.readBoolean()) defaultValue = readValue(reader);
        if (type == GearType.Text) {
            // The language count is a signed byte; a value above 127 reads as negative and skips
            // every language.
            for (int languages = reader.readByte(); languages > 0; languages--) {
                String language = reader.readString();
                if (styles == null) styles = new ObjectMap<>();
                for (int i = 0; i < n; i++) {
                    // Entries are keyed by the page's base text, which is also stored under "en".
                    // Pages sharing a text share one entry, and a later page's translation for the
                    // same language replaces the earlier one.
                    AppContext.LocalizedValue style = styles.get((String) values[i]);
                    if (style == null) {
                        styles.put((String) values[i], style = new AppContext.LocalizedValue());
                        style.texts.put("en", (String) values[i]);
                    }
                    style.texts.put(language, reader.readString());
                }
            }
        }
    }

    private Object readValue(DataReader reader) {
        switch (type) {
            case Color:
                return new IntValue(reader.readInt());
            case Text:
            case Icon:
                return reader.readString();
            default:
                // Other gear types read no bytes for their values.
                return null;
        }
    }
}
