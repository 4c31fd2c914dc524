/*
 * Callback pair: success with no data, or failure with a code and a message.
 */
package unnamed;

/**
 * Outcome of a reward claimed through {@link GameSettings}.
 */
public interface RewardListener {
    void onSuccess();

    void onFailure(int code, String msg);
}
