// Stand-in for Pangle com.bytedance.sdk.openadsdk.TTAdSdk: initialization is recorded and logged.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {
    static final Handler main = new Handler(Looper.getMainLooper());
    private static final TTAdManager manager = new TTAdManager();
    private static boolean initialized;

    /**
     * Only sets the flag and logs; isInitSuccess is then true.
     */
    public static void init(Context context, TTAdConfig config) {
        initialized = true;
        Log.i("PangleStandIn", "init " + config.appId);
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
