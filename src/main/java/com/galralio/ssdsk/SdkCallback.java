/*
 * Host-to-game callbacks, called on the host's thread. An implementation that touches game state
 * must move the work to the game thread, as PlatformListener does with postRunnable.
 */
package com.galralio.ssdsk;

/**
 * What the host reports back to the game. Called on the host's thread.
 */
public interface SdkCallback {
    void onVideoResult(int code, String msg);

    void onReady();

    void onAdShown(String slotId);

    void onAdFinished(boolean success, int reason);

    void onAdFailed(String slotId);

    void onRewardResult(boolean success, int code, String msg);

    /** Server time in milliseconds; 0 when it is not known yet. */
    void onServerTime(long millis);

    void onSettingResult(Object result);

    void onResultWithCode(int code, Object result);

    void onConfigUpdated(GameSdkData data);
}
