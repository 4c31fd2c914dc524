// Stand-in for Facebook Audience Network com.facebook.ads.NativeBannerAd.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends StandInAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Does nothing in this stub, whereas Audience Network's unregisterView detaches the ad from
     * the views registered for interaction.
     */
    public void unregisterView() {
    }
}
