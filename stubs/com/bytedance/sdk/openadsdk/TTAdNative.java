// Stand-in for Pangle com.bytedance.sdk.openadsdk.TTAdNative: there is no ad server; every load fills,
// reported on the main thread.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * Never fails: no request is made, and load then cached are posted together, so onError is
     * never called.
     */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Log.i("PangleStandIn", "loadFullScreenVideoAd " + slot.codeId);
        TTAdSdk.main.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Log.i("PangleStandIn", "loadRewardVideoAd " + slot.codeId);
        TTAdSdk.main.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }
}
