package unnamed;

/** A service of the SDK's container (AppContext2.getWalletStore()); nothing calls a member of it. */
public class CacheStore {
}
