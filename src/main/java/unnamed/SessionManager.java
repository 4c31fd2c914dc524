/*
 * Each UserSession getter returns its field as it is. The constructor sets nothing, so every field
 * keeps its Java default.
 */
package unnamed;

/**
 * The SDK's user session. Nothing in the app signs a user in to the SDK, so the session stays
 * anonymous: no id, level 0, no coins or gems, no request params.
 */
public class SessionManager implements UserSession {
    private String userId;
    private int level;
    private long coins, gems;
    private JsonParams params;

    public SessionManager(AppComponent provider) {
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means a non-null user id, so with no id ever assigned this returns false.
        return userId != null;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public long getCoins() {
        return coins;
    }

    @Override
    public long getGems() {
        return gems;
    }

    @Override
    public JsonParams getParams() {
        return params;
    }
}
