/*
 * Supplies the user's sign-in state, id, level, coin and gem balances, plus extra request params
 * for records.
 */
package unnamed;

/** The signed-in user as the SDK's events report it. */
public interface UserSession {
    boolean isLoggedIn();

    String getUserId();

    int getLevel();

    long getCoins();

    long getGems();

    /** Request params to add to stored records; null when there are none. */
    JsonParams getParams();
}
