package unnamed;

/** A service of the SDK's container (AppComponent.getWalletStore()); nothing calls a member of it. */
public class CacheStore {
}
