/*
 * Read-only access to stored settings: an id, an enabled flag, and int and string values with
 * defaults.
 */
package unnamed;

/** The SDK's stored settings (AppComponent.getKeyValueStore()). */
public interface KeyValueStore {
    String getId();

    int getInt(String key, int defValue);

    String getString(String key, String defValue);

    boolean isEnabled();
}
