/*
 * Implements KeyValueStore by forwarding each call to a PrefsStore built from the stored
 * AppComponent on first use, so constructing the proxy does no storage work.
 */
package unnamed;

public class LazyStorageProxy implements KeyValueStore {

    private PrefsStore delegate;
    private AppComponent provider;

    public LazyStorageProxy(AppComponent provider) {
        this.provider = provider;
    }

    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Override
    public int getInt(String key, int defValue) {
        return getDelegate().getInt(key, defValue);
    }

    @Override
    public String getString(final String key, String defValue) {
        return getDelegate().getString(key, defValue);
    }

    @Override
    public boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    /**
     * Creates the delegate on the first call and reuses it afterwards.
     */
    public PrefsStore getDelegate() {
        if (delegate == null) {
            delegate = new PrefsStore(provider);
        }
        return delegate;
    }
}
