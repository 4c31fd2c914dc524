// Stand-in for SafeDK's Logger (AppLovin's SafeDK instrumentation, not served): logs the line.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
