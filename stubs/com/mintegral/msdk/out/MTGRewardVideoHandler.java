// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MTGRewardVideoHandler: every load fills; a
// shown video plays to the end and closes as complete, posted to the main thread.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

public class MTGRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("MintegralStandIn", "reward load " + unitId);
        Main.handler.post(() -> {
            ready = true;
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows nothing and closes at once as complete with a fixed amount of 1, so every show
     * rewards.
     */
    public void show(String rewardId) {
        ready = false;
        Main.handler.post(() -> {
            listener.onAdShow();
            listener.onAdClose(true, rewardId, 1);
        });
    }

    public void clearVideoCache() {
        ready = false;
    }
}
