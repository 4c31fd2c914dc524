// Stand-in for Pangle com.bytedance.sdk.openadsdk.TTRewardVideoAd: a shown video shows, completes, verifies
// the reward and closes, posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.main.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            // The reward is always verified, with a fixed amount of 1 and an empty name, unlike
            // the real server-checked reward.
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onAdClose();
        });
    }
}
