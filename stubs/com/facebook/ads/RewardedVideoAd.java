// Stand-in for Facebook Audience Network com.facebook.ads.RewardedVideoAd: a shown video plays to the end
// (impression, completed) and then closes.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public static class RewardedVideoShowAdConfig {
    }

    public boolean show(RewardedVideoShowAdConfig config) {
        return show();
    }

    public boolean show() {
        if (!loaded || listener == null) {
            return false;
        }
        loaded = false;
        // No video plays; impression, completed and closed fire together in one post.
        main.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }
}
