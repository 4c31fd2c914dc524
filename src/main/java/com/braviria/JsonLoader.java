/*
 * Deserializes a JSON config file from the internal res folder into a given type, falling back to
 * a default.
 */
package com.braviria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

/**
 * Reads a config table from res/&lt;fileName&gt; in the game's files.
 */
public class JsonLoader {
    private final Json json = new Json();

    public JsonLoader() {
        // Keys that the target type lacks are skipped instead of failing the load.
        json.setIgnoreUnknownFields(true);
    }

    /** Returns def when the file is missing. */
    public <T> T load(Class<T> type, T def, String fileName) {
        FileHandle file = Gdx.files.internal("res/" + fileName);
        if (!file.exists()) {
            return def;
        }
        // A file that exists but is malformed is not caught here, so the Json error reaches the
        // caller.
        return json.fromJson(type, file);
    }
}
