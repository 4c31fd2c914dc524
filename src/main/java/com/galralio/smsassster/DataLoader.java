/*
 * load returns the stored text together with the object parsed from it, and the text is null when
 * nothing was saved. save serializes and flushes in one step. One Json instance, set to skip
 * unknown fields, handles both directions.
 */
package com.galralio.smsassster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.pelsavio.YamaxunConfig;

/**
 * Stores each table as JSON in the libGDX preferences named after the table, key "data".
 */
public class DataLoader {
    private final Json json = new Json(JsonWriter.OutputType.json);

    public static class Result {
        public Object data;
        public String text;
    }

    public DataLoader() {
        // Stored JSON keys that no longer match a field of the class are skipped instead of
        // failing the whole load.
        json.setIgnoreUnknownFields(true);
    }

    /** Takes no setting from the config: the format is plain JSON. */
    public void configure(YamaxunConfig config) {
    }

    /** A table never saved comes back as a new instance of its class. */
    public Result load(String name, Class dataClass) {
        Result result = new Result();
        result.text = Gdx.app.getPreferences(name).getString("data", null);
        if (result.text != null) {
            result.data = json.fromJson(dataClass, result.text);
        }
        // This also catches text that parses to null, so load never returns a null data object.
        if (result.data == null) {
            try {
                // newInstance needs an accessible no-argument constructor, and a reflection
                // failure is rethrown unchecked.
                result.data = dataClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    public void save(String name, Object data) {
        Preferences prefs = Gdx.app.getPreferences(name);
        prefs.putString("data", json.toJson(data));
        // Without flush, the new string stays in memory and is lost if the app is killed.
        prefs.flush();
    }
}
