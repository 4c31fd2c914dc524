// Stand-in for the AdColony SDK com.adcolony.sdk.AdColonyAdView: a banner view.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    private final String zoneId;

    AdColonyAdView(Context context, String zoneId) {
        super(context);
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }

    /**
     * Releases nothing, unlike the SDK's destroy.
     */
    public boolean destroy() {
        return true;
    }
}
