// Stand-in for Facebook Audience Network com.facebook.ads.NativeAd.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends StandInAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Empty: no views are registered here to unregister.
     */
    public void unregisterView() {
    }
}
