/*
 * Gets the server id and whether the request succeeded, in a single call.
 */
package unnamed;

/**
 * Told when an AB-test request of {@link AbConfigManager} has finished.
 */
public interface IndexFlagCallback {
    void onAbSuccess(int serverId, boolean success);
}
