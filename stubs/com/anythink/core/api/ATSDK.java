// Stand-in for TopOn (AnyThink) com.anythink.core.api.ATSDK: initialization is recorded and logged.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {
    public static final Handler main = new Handler(Looper.getMainLooper());
    public static boolean initialized;

    /**
     * Sets a flag only, where the SDK sets itself up.
     */
    public static void init(Context context, String appId, String appKey) {
        initialized = true;
        Log.i("TopOnStandIn", "init " + appId);
    }
}
