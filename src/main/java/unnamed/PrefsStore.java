/*
 * Wraps a SharedPreferences file with typed getters and putters. Each put opens its own editor and
 * applies it, so the value can be read at once while the disk write happens in the background. The
 * second constructor uses the preferences the provider already has and leaves the name null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file; every put is applied at once. Made from the SDK's container, it
 * is the container's own preferences, whose name is one of the hidden strings: its id is then null.
 */
public class PrefsStore {

    private final SharedPreferences prefs;
    private final String name;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.name = name;
    }

    public PrefsStore(AppComponent provider) {
        prefs = provider.getPreferences();
        // There is no name here, so getId returns null for a store made this way.
        name = null;
    }

    /** The file's name. */
    public String getId() {
        return name;
    }

    /** Whether anything is stored. */
    public boolean isEnabled() {
        // True as soon as any key of any type is stored; an empty file reads as not enabled.
        return !prefs.getAll().isEmpty();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns without waiting for the write. Storing several values means several
        // separate edits.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
