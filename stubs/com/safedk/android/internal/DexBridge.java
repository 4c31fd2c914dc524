// Stand-in for SafeDK's DexBridge (AppLovin's SafeDK instrumentation, not served): logs the hook.
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Log.d("SafeDK", "appClassOnCreateBefore " + application.getClass().getName());
    }
}
