// Stand-in for the AdColony SDK com.adcolony.sdk.AdColonyInterstitial: show() opens the ad, rewards a
// rewarded zone through the reward listener, and closes it, posted to the main thread.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        Log.i("AdColonyStandIn", "show " + zoneId);
        AdColony.main.post(() -> {
            listener.onOpened(this);
            // Rewards any zone once a listener is set, where the SDK rewards only rewarded zones.
            if (AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward(zoneId));
            }
            listener.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        expired = true;
        return true;
    }
}
