package unnamed;

/** A service of the SDK's container (AppComponent.getCacheStore()); nothing calls a member of it. */
public class CacheStore {
}
