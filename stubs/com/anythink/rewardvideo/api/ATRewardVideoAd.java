// Stand-in for TopOn (AnyThink) com.anythink.rewardvideo.api.ATRewardVideoAd: every load fills; a shown
// video starts, rewards and closes, posted to the main thread.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads; the SDK can report onRewardedVideoAdFailed.
     */
    public void load() {
        Log.i("TopOnStandIn", "reward load " + placementId);
        ATSDK.main.post(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Always rewards, where the SDK rewards only a video watched far enough.
     */
    public void show(Activity activity) {
        ready = false;
        ATSDK.main.post(() -> {
            listener.onRewardedVideoAdPlayStart(new ATAdInfo());
            listener.onReward(new ATAdInfo());
            listener.onRewardedVideoAdClosed(new ATAdInfo());
        });
    }
}
