// Stand-in for AppLovin MAX SDK com.applovin.mediation.ads.MaxRewardedAd: a shown video plays to
// the end and rewards (started, completed, rewarded) before it is hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * A new ad on each call; MAX keeps one per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    @Override
    void onPlayed() {
        MaxRewardedAdListener l = (MaxRewardedAdListener) listener;
        l.onRewardedVideoStarted(this);
        l.onRewardedVideoCompleted(this);
        l.onUserRewarded(this, new MaxReward() { });
    }
}
