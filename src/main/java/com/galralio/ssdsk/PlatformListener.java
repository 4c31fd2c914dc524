/*
 * Bridges host callbacks to the game. The callbacks that change game state (video result, server
 * time, config, cash out) are posted with Gdx.app.postRunnable so they run on the render thread,
 * and the rest only log. Each posted task checks its target for null when it runs, not when it is
 * posted, so a callback that arrives before the manager exists is dropped without notice.
 */
package com.galralio.ssdsk;

import com.badlogic.gdx.Gdx;
import com.braviria.UiUtils;
import com.galralio.smsassster.MainGame;

/**
 * Takes the host's callbacks and runs each on the game's thread.
 */
public class PlatformListener implements SdkCallback, CashOutListener {
    private final MainGame game;

    public PlatformListener(MainGame game) {
        this.game = game;
    }

    @Override
    public void onVideoResult(int code, String msg) {
        // Posting instead of calling directly means adTagHelper is touched only from the render
        // thread.
        Gdx.app.postRunnable(() -> {
            if (game.adTagHelper != null) {
                game.adTagHelper.onVideoResult(code, msg);
            }
        });
    }

    @Override
    public void onReady() {
        UiUtils.log("Platform", "onReady");
    }

    @Override
    public void onAdShown(String slotId) {
        UiUtils.log("Platform", "onAdShown", slotId);
    }

    @Override
    public void onAdFinished(boolean success, int reason) {
        UiUtils.log("Platform", "onAdFinished", success, reason);
    }

    @Override
    public void onAdFailed(String slotId) {
        UiUtils.log("Platform", "onAdFailed", slotId);
    }

    @Override
    public void onRewardResult(boolean success, int code, String msg) {
        UiUtils.log("Platform", "onRewardResult", success, code, msg);
    }

    @Override
    public void onServerTime(long millis) {
        Gdx.app.postRunnable(() -> {
            if (game.gameManager != null) {
                game.gameManager.onServerTime(millis);
            }
        });
    }

    @Override
    public void onSettingResult(Object result) {
        UiUtils.log("Platform", "onSettingResult", result);
    }

    @Override
    public void onResultWithCode(int code, Object result) {
        UiUtils.log("Platform", "onResultWithCode", code, result);
    }

    @Override
    public void onConfigUpdated(GameSdkData data) {
        Gdx.app.postRunnable(() -> {
            if (game.gameManager != null) {
                // The lambda captures the host's data object, and applySdkData reads it when the
                // task runs, not when the callback fired.
                game.gameManager.applySdkData(data);
            }
        });
    }

    @Override
    public void onCashOut(String cashId, String account) {
        Gdx.app.postRunnable(() -> {
            // Only gameManager is checked, so cashOutManager must already be set whenever
            // gameManager is.
            if (game.gameManager != null) {
                game.gameManager.cashOutManager.confirmCashOut(cashId, account);
            }
        });
    }
}
