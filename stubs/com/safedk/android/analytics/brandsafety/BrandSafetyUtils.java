// Stand-in for SafeDK's BrandSafetyUtils (AppLovin's SafeDK instrumentation, not served): logs
// the intent it is shown.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", "detectAdClick " + sdkPackage + " " + intent);
    }
}
