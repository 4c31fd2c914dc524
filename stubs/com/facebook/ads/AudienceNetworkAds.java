// Stand-in for Facebook Audience Network com.facebook.ads.AudienceNetworkAds: initialization is recorded and logged.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static boolean initialized;

    /**
     * Only sets the flag and logs; no SDK setup runs.
     */
    public static void initialize(Context context) {
        initialized = true;
        Log.i("FacebookStandIn", "initialize");
    }
}
